/*
 * Handles item changes on the settings form, only while it is the current screen, for its password
 * and language choices.
 */
package WelraNo;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

final class SettingsItemListener
implements ItemStateListener
{
    private final OptionsForm settingsForm;

    SettingsItemListener(final OptionsForm form)
    {
        settingsForm = form;
    }

    public final void itemStateChanged(final Item item)
    {
        // Changes reported while another screen is current are ignored.
        if (MobileKpdMidlet.getDefault().getDisplay().getCurrent() != settingsForm)
        {
            return;
        }
        if (item == settingsForm.getPasswordGroupItem())
        {
            // A selected first element opens NewPasswordForm; a cleared one opens the form that
            // confirms and removes the password.
            if (settingsForm.getPasswordGroupItem().isSelected(0))
            {
                MobileKpdMidlet.getDefault().switchDisplayable(null, new NewPasswordForm(settingsForm));
            }
            else
            {
                MobileKpdMidlet.getDefault().switchDisplayable(null, new PasswordSetupForm(settingsForm));
            }
        }
        else if (item == settingsForm.getLanguageGroupItem())
        {
            // Runs the form's saveSettings on each language change, not only on its save command.
            settingsForm.saveSettings();
        }
    }
}
