/*
 * Asks for the current numeric password before clearing it. Save compares the entry with the
 * settings form's password: on a match it empties the password, persists the settings and returns
 * to the settings form with a notice; otherwise an alert shows and this form stays. Back returns
 * to the settings form.
 */
package WelraNo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Confirms the current password before clearing it
 */
final class PasswordSetupForm
extends Form
implements CommandListener
{
    private TextField passwordField;

    private Command saveCommand, backCommand;
    private final OptionsForm settingsForm;

    public PasswordSetupForm(final OptionsForm form)
    {
        super(Strings.localize("Zabezpiecz_haslem"));

        this.settingsForm = form;

        passwordField = new TextField(Strings.localize("Haslo"), null, 20, TextField.PASSWORD | TextField.NUMERIC);
        append(passwordField);

        // commandAction compares commands by identity against these fields, so the shared midlet
        // instances added here are the ones it recognises.
        saveCommand = MobileKpdMidlet.getDefault().getSaveCommand();
        backCommand = MobileKpdMidlet.getDefault().getBackCommand();

        addCommand(saveCommand);
        addCommand(backCommand);

        setCommandListener(this);
    }

    public final void commandAction(final Command command, final Displayable displayable)
    {
        final MobileKpdMidlet midlet = MobileKpdMidlet.getDefault();
        if (command == saveCommand)
        {
            if (passwordField.getString().equals(settingsForm.getSettings().getPassword()))
            {
                // An empty password makes MobileKpdMidlet.checkPassword skip the login form, since
                // it checks length > 0.
                settingsForm.getSettings().setPassword("");
                try
                {
                    SettingsStore.getInstance().saveSettings(settingsForm.getSettings());
                    midlet.switchDisplayable(new Alert(Strings.localize("Haslo_zapisane")), settingsForm);
                }
                catch (final Exception e)
                {
                    AlertHelper.showException(null, e);
                }
            }
            else
            {
                midlet.switchDisplayable(new Alert(Strings.localize("Bledne_hasla")), this);
            }
        }
        else if (command == backCommand)
        {
            midlet.switchDisplayable(null, settingsForm);
            // Unchecking element 0 opened this form, so flipping it back leaves the check box
            // matching the kept password.
            settingsForm.getPasswordGroupItem().setSelectedIndex(0, !settingsForm.getPasswordGroupItem().isSelected(0));
        }
    }
}
