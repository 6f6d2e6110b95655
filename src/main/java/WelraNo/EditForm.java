/*
 * Edits one Profile through text fields and a language list. setRecord fills the fields from a
 * profile, or clears them for null. saveRecord trims and validates the fields, copies them into
 * the profile, creating one if needed, and stores it through ProfileStore. It returns true on
 * success; on failure errorMessage holds the reason. Call setRecord before saveRecord to choose
 * between updating an existing profile and creating a new one.
 */
package WelraNo;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStoreException;

public final class EditForm extends Form {

    /**
     * With null, saveRecord creates a new Profile and keeps it here, so later saves update that
     * same profile until setRecord is called again.
     */
    private Profile record;
    private ImageItem logoItem;
    private TextField nameField;
    private TextField serverField;
    private TextField portField;
    private TextField keyField;
    private ChoiceGroup languageGroup;

    /**
     * Set only on failure and never cleared on success, so it is meaningful only after saveRecord
     * returns false.
     */
    private String errorMessage;

    /**
     * The getters create their items lazily, and these calls fix the on-screen order: logo, name,
     * server, port, key, language.
     */
    public EditForm() {
        super(Strings.get("Edycja"));
        append(getLogoImageItem());
        append(getNameField());
        append(getServerField());
        append(getPortField());
        append(getKeyField());
        append(getLanguageGroup());
    }

    public final String getErrorMessage() {
        return  errorMessage;
    }

    public final void setRecord(Profile record) {
        this.record = record;
        // Clears every field and selects the first language.
        if (record == null) {
            nameField.setString("");
            keyField.setString("");
            portField.setString("");
            serverField.setString("");
            languageGroup.setSelectedIndex(0, true);
        }
        else {
            nameField.setString(record.getName());
            keyField.setString(record.getPassword());
            portField.setString(record.getPort());
            serverField.setString(record.getHost());
            try {
                // A type outside 1–21 gives an index the group rejects. The exception is ignored,
                // and the previous selection stays.
                languageGroup.setSelectedIndex(record.getType() - 1, true);
            }
            catch (Exception e) {
            }
        }
    }

    private ImageItem getLogoImageItem() {
        if (logoItem == null) {
            // Created with no image, so only the label and the alternate text are set.
            logoItem = new ImageItem("ETHM-1", null, ImageItem.LAYOUT_DEFAULT, "<Missing Image>", ImageItem.PLAIN);
        }
        return  logoItem;
    }

    private TextField getNameField() {
        if (nameField == null) {
            nameField = new TextField(Strings.get("Nazwa"), null, 15, TextField.ANY);
        }
        return  nameField;
    }

    private TextField getServerField() {
        if (serverField == null) {
            serverField = new TextField(Strings.get("Serwer"), null, 50, TextField.ANY);
        }
        return  serverField;
    }

    private TextField getPortField() {
        if (portField == null) {
            // NUMERIC input of at most five characters bounds the text that saveRecord parses.
            portField = new TextField(Strings.get("Port"), null, 5, TextField.NUMERIC);
        }
        return  portField;
    }

    private TextField getKeyField() {
        if (keyField == null) {
            // PASSWORD input is masked and limited to 12 characters.
            keyField = new TextField(Strings.get("Klucz"), null, 12, TextField.PASSWORD);
        }
        return  keyField;
    }

    private ChoiceGroup getLanguageGroup() {
        if (languageGroup == null) {
            languageGroup = new ChoiceGroup(Strings.get("Jezyk"), Choice.POPUP);
            String[] languages = CharsetTable.languageNames();
            boolean[] selected = new boolean[languages.length];
            for (int i = 0; i < languages.length; ++i) {
                languageGroup.append(languages[i], null);
                selected[i] = false;
            }
            // For a POPUP group, all-false flags leave the first element selected, so
            // getSelectedIndex returns -1 only for an empty group.
            languageGroup.setSelectedFlags(selected);
        }
        return  languageGroup;
    }

    public final boolean saveRecord() {
        boolean ok = false;
        // Values are trimmed, so a field holding only spaces counts as empty.
        String name = nameField.getString().trim();
        String host = serverField.getString().trim();
        String port = portField.getString().trim();
        String password = keyField.getString().trim();
        int language = languageGroup.getSelectedIndex();
        // Any empty field, or no selected language, sets the message and skips saving.
        if (name.equals("") || host.equals("") || port.equals("") ||
            password.equals("") || language == -1) {
            errorMessage = Strings.get("Niektore_pola_puste");
        }
        else {
            // The port field holds at most five characters, so the value stays below 100000;
            // anything above 65535, a negative number or a lone minus sign is rejected.
            int numport;
            try {
                numport = Integer.parseInt(port);
            }
            catch (NumberFormatException e) {
                // Unparseable text becomes -1, so the single range check below rejects it.
                numport = -1;
            }
            if (numport < 0 || numport > 65535) {
                errorMessage = Strings.get("Nieprawidlowy_port");
            }
            else {
                if (record == null) {
                    record = new Profile();
                }
                record.setName(name);
                record.setHost(host);
                record.setPassword(password);
                record.setPort(port);
                // Stores the list index plus one; for example, index 0 becomes type 1.
                record.setType(language + 1);
                try {
                    // Either storage exception leaves ok false with its message, yet the profile
                    // object already holds the new values.
                    ProfileStore.getInstance().saveProfile(record);
                    ok = true;
                }
                catch (IOException e) {
                    errorMessage = e.getMessage();
                }
                catch (RecordStoreException e) {
                    errorMessage = e.getMessage();
                }
            }
        }
        return ok;
    }
}
