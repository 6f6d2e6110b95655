/*
 * MIDlet that drives the whole application: on first start it applies the stored language,
 * registers itself as settings observer and shared instance, then routes to the settings form, the
 * login form or the profile list. Every screen and command is built lazily by a getter and cached
 * in a field, and commandAction dispatches on which cached screen raised a command. Starting a
 * profile creates a ConnectionThread that reports to the keypad console. A language change drops
 * the cached objects so the getters rebuild them with the new strings.
 */
package WelraNo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

import unnamed.EventData;
import unnamed.FocusManager;
import unnamed.KeypadScreen;
import unnamed.MessageDialog;
import unnamed.PropertyListener;

/**
 * Main class controlling all events in application
 */
public class MobileKpdMidlet extends MIDlet implements CommandListener, PropertyListener {
    /**
     * Appended to the profile list title.
     */
    public static final String VERSION = "0.9";
    //password handling
    private Form loginForm;
    /**
     * Consecutive wrong passwords; a correct one resets it to 0.
     */
    private int failedLoginCount = 0;
    private TextField passwordField;
    //topmost High-level gui
    private KeypadScreen console;
    //list of profiles
    private List profileList;
    /**
     * Wraps profileList and supplies the selected Profile; it is built around one list instance,
     * so both are rebuilt together.
     */
    private EntryListController profileManager;
    //forms
    private Alert settingsRestoredAlert, loginFailedAlert;
    private EditForm editProfileForm;
    private OptionsForm settingsForm;
    private Alert errorSaveAlert;
    //commands
    private Command restoreSettingsCommand, exitCommand, okCommand, deleteCommand, editCommand,
            startCommand, newCommand, saveCommand, backCommand,
            settingsCommand;
    //Paused flag
    private boolean paused = false;
    /**
     * Assigned in startApp just before startMIDlet; getDefault returns null before then.
     */
    private static MobileKpdMidlet instance;

    public static MobileKpdMidlet getDefault() {
        return instance;
    }

    public void startMIDlet() {
        checkFirstRun();
    }

    public void resumeMIDlet() {

    }

    /**
     * Switches a display to a given screen.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        final Display display = getDisplay();

        // While FocusManager's display is a MessageDialog reporting isClosable, that dialog is
        // made current again and the requested alert and screen are dropped.
        if (FocusManager.getDisplay() instanceof MessageDialog) {
            MessageDialog current = (MessageDialog) FocusManager.getDisplay();
            if (current.isClosable()) {
                getDisplay().setCurrent(current);
                return;
            }
        }

        FocusManager.setFocus(null);
        FocusManager.clearRegistry();
        // FocusManager must track the new screen so the dialog check above applies on the next
        // switch.
        FocusManager.setDisplay(nextDisplayable);

        if (alert == null) {
            // exitMIDlet passes null here; MIDP's Display.setCurrent(null) leaves the shown screen
            // in place.
            display.setCurrent(nextDisplayable);
        } else {
            // The alert shows first and nextDisplayable follows when it is dismissed or times out.
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * restoreSettingsCommand is checked before the source screen because only the login form
     * carries it; everything else is dispatched by source screen, since back, save and exit are
     * shared objects added to several screens.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == restoreSettingsCommand) {
            restoreSettings();
        } else if (displayable == console) {
            if (command == backCommand) {
                // The connection thread is shut down before leaving the console, on back and on
                // exit alike.
                ConnectionThread.getInstance().shutdown();
                switchDisplayable(null, getProfileList());
            } else if (command == exitCommand) {
                ConnectionThread.getInstance().shutdown();
                exitMIDlet();
            }
        } else if (displayable == editProfileForm) {
            if (command == backCommand) {
                switchDisplayable(null, getProfileList());
            } else if (command == saveCommand) {
                saveProfile();
            }
        } else if (displayable == loginForm) {
            if (command == okCommand) {
                checkLogin();
            }
        } else if (displayable == profileList) {
            // SELECT_COMMAND is raised by choosing an item in the implicit list.
            if (command == List.SELECT_COMMAND) {
                profileListAction();
            } else if (command == deleteCommand) {
                deleteProfile();
            } else if (command == editCommand) {
                Profile profile = profileManager.getSelectedEntry();
                // Nothing to edit when no entry is selected.
                if (profile != null) {
                    getEditProfileForm().setRecord(profile);
                    switchDisplayable(null, getEditProfileForm());
                }
            } else if (command == exitCommand) {
                exitMIDlet();
            } else if (command == newCommand) {
                getEditProfileForm().setRecord(null);
                switchDisplayable(null, getEditProfileForm());
            } else if (command == settingsCommand) {
                switchDisplayable(null, getSettingsForm());
            } else if (command == startCommand) {
                initEthmThread();
            }
        } else if (displayable == settingsForm) {
            if (command == backCommand) {
                switchDisplayable(null, getProfileList());
            } else if (command == saveCommand) {
                try {
                    // The form's values go into its Settings before that object is persisted; any
                    // exception from either shows an alert and stays on the form.
                    settingsForm.saveSettings();
                    SettingsStore.getInstance().saveSettings(settingsForm.getSettings());
                    switchDisplayable(null, getProfileList());
                } catch (Exception e) {
                    String name = e.getClass().getName();
                    // Long class names keep their last 30 characters for the alert title; e.g. a
                    // 38-character name drops its first 8.
                    if (name.length() > 30)
                        name = name.substring(name.length() - 30);
                    AlertHelper.showAlert(null, name, e.getMessage());
                }
            }
        }
    }

    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command(Strings.localize("Wyjdz"), Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * The cached console is what initEthmThread attaches as the thread's listener and shows, and
     * what commandAction recognises by identity.
     */
    public KeypadScreen getConsole() {
        if (console == null) {
            console = new KeypadScreen(false);
            console.setTitle("Mobile KPD-2");
            console.addCommand(getExitCommand());
            console.addCommand(getBackCommand());
            console.setCommandListener(this);
            console.setFullScreenMode(true);
            console.setTextMode(false);
        }
        return console;
    }

    public List getProfileList() {
        if (profileList == null) {
            profileList = new List("MobileKPD-2", List.IMPLICIT);
            profileList.addCommand(getStartCommand());
            profileList.addCommand(getNewCommand());
            profileList.addCommand(getEditCommand());
            profileList.addCommand(getDeleteCommand());
            profileList.addCommand(getSettingsCommand());
            profileList.addCommand(getExitCommand());
            profileList.setCommandListener(this);
            profileList.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            // Run after profileList is assigned, because the controller is created around that
            // list.
            getProfileManager();
            profileList.setTitle("MobileKPD-2 v." + VERSION);
        }
        return profileList;
    }

    private EntryListController getProfileManager() {
        if (profileManager == null) {
            profileManager = new EntryListController(profileList);
        }
        return profileManager;
    }

    public void profileListAction() {
        getProfileList().getString(getProfileList().getSelectedIndex());
        // Picking a list item connects just as the start command does.
        initEthmThread();
    }

    public Alert getLoginFailedAlert() {
        if (loginFailedAlert == null) {
            // Shown as the next screen on its own, so MIDP returns to the screen current before
            // it, the login form, once dismissed.
            loginFailedAlert = new Alert(Strings.localize("Logowanie"), Strings.localize("Bledne_haslo"), null, null);
            loginFailedAlert.setTimeout(Alert.FOREVER);
        }
        return loginFailedAlert;
    }

    public void checkLogin() {

        // Compares with the stored password; the count is updated before switching so the third
        // failure already adds the reset command.
        boolean success = passwordField.getString().equals(SettingsStore.getInstance().getSettings().getPassword());

        if (success)
            failedLoginCount = 0;
        else
            failedLoginCount++;
        // Every later failure adds it again, which MIDP ignores for a command already on the
        // screen.
        if (failedLoginCount >= 3) {
            loginForm.addCommand(getRestoreSettingsCommand());
        }
        if (success)
            switchDisplayable(null, getProfileList());
        else
            switchDisplayable(null, getLoginFailedAlert());

    }

    public Command getStartCommand() {
        if (startCommand == null) {
            startCommand = new Command(Strings.localize("Polacz"), Command.SCREEN, 0);
        }
        return startCommand;
    }

    public Command getEditCommand() {
        if (editCommand == null) {
            editCommand = new Command(Strings.localize("Edytuj"), Command.SCREEN, 0);
        }
        return editCommand;
    }

    public Command getDeleteCommand() {
        if (deleteCommand == null) {
            deleteCommand = new Command(Strings.localize("Skasuj"), Command.SCREEN, 0);
        }
        return deleteCommand;
    }

    public Command getNewCommand() {
        if (newCommand == null) {
            newCommand = new Command(Strings.localize("Nowy"), Command.SCREEN, 0);
        }
        return newCommand;
    }

    public Command getSaveCommand() {
        if (saveCommand == null) {
            saveCommand = new Command(Strings.localize("Zapisz"), Command.OK, 0);
        }
        return saveCommand;
    }

    public EditForm getEditProfileForm() {
        if (editProfileForm == null) {
            editProfileForm = new EditForm();
            editProfileForm.setTitle(Strings.localize("Edycja_profilu"));
            editProfileForm.addCommand(getSaveCommand());
            editProfileForm.addCommand(getBackCommand());
            editProfileForm.setCommandListener(this);
        }
        return editProfileForm;
    }

    public void initEthmThread() {
        // profileManager exists here because both callers act on the profile list, which creates
        // it.
        Profile profile = profileManager.getSelectedEntry();
        // Nothing to connect to when no entry is selected.
        if (profile == null)
            return;
        ConnectionThread ethmt = ConnectionThread.start(profile, null);
        // The thread gets its listener and the console is shown before start, so the console is in
        // place when the thread runs.
        ethmt.setListener(getConsole());
        switchDisplayable(null, getConsole());
        ethmt.start();

    }

    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command(Strings.localize("Anuluj"), Command.CANCEL, 0);
        }
        return backCommand;
    }

    public void saveProfile() {
        // On failure the cached alert gets the form's current error text, shows for 2 seconds and
        // returns to the form.
        if (getEditProfileForm().saveRecord())
            refreshProfileList();
        else {
            getErrorSaveProfileAlert().setString(getEditProfileForm().getErrorMessage());
            switchDisplayable(getErrorSaveProfileAlert(), getEditProfileForm());
        }
    }

    public void refreshProfileList() {
        getProfileManager().refresh();
        switchDisplayable(null, getProfileList());
    }

    public Alert getErrorSaveProfileAlert() {
        if (errorSaveAlert == null) {
            // Created once with the error text of that moment; saveProfile replaces the text
            // before each showing.
            errorSaveAlert = new Alert("Error", getEditProfileForm().getErrorMessage(), null, AlertType.ERROR);
            errorSaveAlert.setTimeout(2000);
        }
        return errorSaveAlert;
    }

    public void deleteProfile() {
        Profile selected = profileManager.getSelectedEntry();
        if (selected == null)
            return;
        try {
            ProfileStore.getInstance().deleteProfile(selected);
        } catch (RecordStoreException ex) {
            AlertHelper.showException(null, ex);
        }
        // Refreshed even when the delete throws, so the list mirrors the store either way.
        refreshProfileList();
    }

    public void checkPassword() {
        // An empty stored password skips the login form.
        if (SettingsStore.getInstance().getSettings().getPassword().length() > 0)
            switchDisplayable(null, getLogin());
        else
            switchDisplayable(null, getProfileList());
    }

    public Command getSettingsCommand() {
        if (settingsCommand == null) {
            settingsCommand = new Command(Strings.localize("Ustawienia"), Command.SCREEN, 0);
        }
        return settingsCommand;
    }

    public void checkFirstRun() {
        // passwordSet stays false until settings were saved once, so a fresh install opens the
        // settings form first.
        boolean isFirstRun = !SettingsStore.getInstance().getSettings().isPasswordSet();
        if (isFirstRun)
            switchDisplayable(null, getSettingsForm());
        else
            checkPassword();
    }

    public void restoreSettings() {
        try {
            // Profiles are deleted before settings; if either throws, an alert shows and the
            // screen is not switched.
            ProfileStore.getInstance().deleteAllProfiles();
            SettingsStore.getInstance().deleteAllSettings();
            switchDisplayable(getSettingsRestoredAlert(), getSettingsForm());
        } catch (RecordStoreException ex) {
            AlertHelper.showException(null, ex);
        }
    }

    public Form getLogin() {
        if (loginForm == null) {
            // The login form holds only the password field and OK; the reset command joins after
            // three failures.
            loginForm = new Form(Strings.localize("Podaj_haslo"), new Item[]{getPasswordField()});
            loginForm.addCommand(getOkCommand());
            loginForm.setCommandListener(this);
        }
        return loginForm;
    }

    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }

    public Command getRestoreSettingsCommand() {
        if (restoreSettingsCommand == null) {
            restoreSettingsCommand = new Command(Strings.localize("Ustawienia_fabryczne"), Command.EXIT, 0);
        }
        return restoreSettingsCommand;
    }

    public TextField getPasswordField() {
        if (passwordField == null) {
            // Up to 20 characters, digits only, masked; the same field object sits in loginForm.
            passwordField = new TextField(Strings.localize("Podaj_haslo"), null, 20, TextField.NUMERIC | TextField.PASSWORD);
        }
        return passwordField;
    }

    public OptionsForm getSettingsForm() {
        if (settingsForm == null) {
            settingsForm = new OptionsForm();
            settingsForm.setTitle(Strings.localize("Ustawienia"));
            settingsForm.addCommand(getBackCommand());
            settingsForm.addCommand(getSaveCommand());
            settingsForm.setCommandListener(this);
            // Settings are loaded once when the form is built; a cached form keeps those values.
            settingsForm.loadSettings(SettingsStore.getInstance().getSettings());
        }
        return settingsForm;
    }

    public Alert getSettingsRestoredAlert() {
        if (settingsRestoredAlert == null) {
            settingsRestoredAlert = new Alert(Strings.localize("Przywrocono_ustawienia_fabryczne"));
            settingsRestoredAlert.setTimeout(Alert.FOREVER);
        }
        return settingsRestoredAlert;
    }

    public void propertyChange(EventData eventData) {
        if (eventData.getName().equals("lang")) {
            // The language is read from the shared settings, not from eventData.
            Strings.applyLanguage(CharsetTable.languageCode(SettingsStore.getInstance().getSettings().language));

            // Every cached screen, the profile list's controller and every command is dropped so
            // the lazy getters rebuild them with the newly applied strings.
            loginForm = null;
            passwordField = null;
            console = null;
            profileList = null;
            profileManager = null;
            settingsRestoredAlert = null;
            loginFailedAlert = null;
            editProfileForm = null;
            errorSaveAlert = null;
            exitCommand = null;
            okCommand = null;
            deleteCommand = null;
            editCommand = null;
            startCommand = null;
            newCommand = null;
            saveCommand = null;
            backCommand = null;
            settingsCommand = null;

            //if we are currently in settings form, then recreate again
            if (getDisplay().getCurrent() == settingsForm) {
                // Nulling first makes getSettingsForm build a new form with the new strings
                // instead of returning the old one.
                settingsForm = null;
                settingsForm = getSettingsForm();
                switchDisplayable(null, settingsForm);
            } else
                settingsForm = null;
        }
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    public void exitMIDlet() {
        // Clears FocusManager's screen before the app ends; destroyApp does nothing, so
        // notifyDestroyed ends the MIDlet.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    public void startApp() {
        // MIDP calls startApp again after each pause; this flag keeps setup to the first call.
        if (paused) {
            resumeMIDlet();
        } else {
            AlertHelper.setMidlet(this);
            // Strings are applied before startMIDlet builds any screen, so the cached labels are
            // localized from the start.
            Strings.applyLanguage(CharsetTable.languageCode(SettingsStore.getInstance().getSettings().language));
            // Registers this midlet, a PropertyListener, as the settings observer.
            SettingsStore.getInstance().getSettings().setObserver(this);
            instance = this;
            startMIDlet();
        }
        paused = false;
    }

    public void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) {
    }

}
