/*
 * Edits the language and a password-protection checkbox of a Settings object. loadSettings must
 * run before saveSettings, since it supplies the Settings that saveSettings writes to. It also
 * installs the item state listener. The language list shows English first, so language numbers 1
 * and 2 are swapped in both directions. saveSettings writes only the language.
 */
package WelraNo;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

public final class OptionsForm extends Form {

    private Settings settings;
    private ChoiceGroup passwordGroup;
    private ChoiceGroup languageGroup;

    public OptionsForm() {
        super(Strings.get("Opcje"));
        append(getLanguageGroupItem());
        append(getPasswordGroupItem());
    }

    public final void loadSettings(Settings settings) {
        this.settings = settings;
        // The single checkbox is ticked when the stored password is non-empty.
        passwordGroup.setSelectedIndex(0, settings.getPassword().length() > 0);
        // The list starts with English, so language codes 1 and 2 swap places.
        int ln = settings.language;
        switch (ln) {
            case 1:
                ln = 2;
                break;
            case 2:
                ln = 1;
                break;
        }
        // For example, language 1 becomes 2 and selects index 1 ("polski"), and language 5 stays 5
        // and selects index 4.
        languageGroup.setSelectedIndex(ln - 1, true);
        // Each call installs a new listener, replacing the previous one.
        setItemStateListener(new SettingsItemListener(this));
    }

    public final void saveSettings() {
        // Reverses loadSettings: index 0 gives 1, which is swapped to 2, and index 4 gives 5
        // unchanged.
        int lng = languageGroup.getSelectedIndex() + 1;
        switch (lng) {
            case 1:
                lng = 2;
                break;
            case 2:
                lng = 1;
                break;
        }
        settings.setLanguage(lng);
    }

    ChoiceGroup getLanguageGroupItem() {
        if (languageGroup == null) {
            languageGroup = new ChoiceGroup(Strings.get("Jezyk"), Choice.POPUP);
            String[] languages = CharsetTable.languageNames();
            boolean[] selected = new boolean[languages.length];
            for (int i = 0; i < languages.length; ++i) {
                languageGroup.append(languages[i], null);
                selected[i] = false;
            }
            languageGroup.setSelectedFlags(selected);
        }
        return  languageGroup;
    }

    ChoiceGroup getPasswordGroupItem() {
        if (passwordGroup == null) {
            passwordGroup = new ChoiceGroup("", Choice.MULTIPLE);
            passwordGroup.append(Strings.get("Zabezpiecz_haslem"), null);
            passwordGroup.setSelectedFlags(new boolean[] { false });
        }
        return  passwordGroup;
    }

    public final Settings getSettings() {
        return  settings;
    }
}
