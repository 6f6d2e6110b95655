/*
 * Covers the settings screen, the optional login password and the factory reset, both through the
 * MIDlet's screens and commands and directly on SettingsStore and the "SettingStore" record store.
 * Tests start from an emulator with no records, and several restart it to show that what was saved
 * is what the next start reads. Screens are switched by commandAction or by a ChoiceGroup change
 * reported to the form's listener. Alerts are closed through their own command listener, and each
 * step waits until the expected screen is current before going on.
 */
package WelraNo;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.KeypadScreen;
import unnamed.MessageDialog;
import unnamed.ValueEvent;

public class SettingsAndLoginTest {

    @Test
    public void firstStartShowsSettingsAndSaveLeadsToProfileListFromThenOn() throws Exception {
        MobileKpdMidlet midlet = Emulator.startClean();
        OptionsForm settings = (OptionsForm) Emulator.waitFor(OptionsForm.class);
        midlet.commandAction(midlet.getSaveCommand(), settings);
        Emulator.waitFor(List.class);

        // Once settings are saved, a restart goes straight to the profile list; the settings form
        // does not come back.
        Emulator.restart();
        Emulator.waitFor(List.class);
    }

    @Test
    public void choosingPolishRebuildsSettingsAtOnceAndSaveKeepsItEverywhere() throws Exception {
        MobileKpdMidlet midlet = Emulator.startClean();
        OptionsForm english = (OptionsForm) Emulator.waitFor(OptionsForm.class);
        assertEquals("Settings", english.getTitle());
        midlet.commandAction(midlet.getSaveCommand(), english);
        List list = (List) Emulator.waitFor(List.class);
        // A running module gives the session in the new language a real connection to make. The
        // profile is saved straight to the store and the list is refreshed to show it.
        try (StandIn module = StandIn.start("demo")) {
            Profile home = new Profile();
            home.setName("Home");
            home.setHost("127.0.0.1");
            home.setPort(String.valueOf(module.port));
            ProfileStore.getInstance().saveProfile(home);
            midlet.refreshProfileList();
            midlet.commandAction(midlet.getSettingsCommand(), list);
            waitShown(english);
            // Selecting index 1 and notifying the form must build a new OptionsForm in the new
            // language at once, before any save.
            change((ChoiceGroup) english.get(0), 1, true);

            OptionsForm polish = midlet.getSettingsForm();
            assertNotSame(english, polish);
            waitShown(polish);
            ChoiceGroup language = (ChoiceGroup) polish.get(0);
            assertEquals("Ustawienia", polish.getTitle());
            assertEquals("polski", language.getString(language.getSelectedIndex()));
            midlet.commandAction(midlet.getSaveCommand(), polish);
            list = (List) Emulator.waitFor(List.class);
            // After saving, command labels are rebuilt in the new language too, and the one
            // profile is still listed and selected.
            assertEquals("Połącz", midlet.getStartCommand().getLabel());
            assertEquals(1, list.size());
            assertEquals("Home", list.getString(list.getSelectedIndex()));
            midlet.commandAction(midlet.getStartCommand(), list);
            module.await("client connected");
            ((MessageDialog) Emulator.waitFor(MessageDialog.class)).dispatchEvent(new ValueEvent(MessageDialog.OK, 0, null));
            midlet.commandAction(midlet.getBackCommand(), (Displayable) Emulator.waitFor(KeypadScreen.class));
            module.await("client closed");
        }
        // Labels and the edit form title stay in the new language after the connection ends, and
        // again after a restart, so the choice was stored.
        assertEquals("Wyjdź", midlet.getExitCommand().getLabel());
        assertEquals("Edycja profilu", midlet.getEditProfileForm().getTitle());

        midlet = Emulator.restart();
        Emulator.waitFor(List.class);
        assertEquals("Wyjdź", midlet.getExitCommand().getLabel());
        assertEquals("Edycja profilu", midlet.getEditProfileForm().getTitle());
    }

    @Test
    public void passwordBoxSetsAndClearsThePassword() throws Exception {
        MobileKpdMidlet midlet = Emulator.startClean();
        OptionsForm settings = (OptionsForm) Emulator.waitFor(OptionsForm.class);
        ChoiceGroup box = (ChoiceGroup) settings.get(1);

        // Checking the password box opens the new-password form. Back returns with the box
        // unchecked, since no password was set.
        change(box, 0, true);
        NewPasswordForm setup = (NewPasswordForm) Emulator.waitFor(NewPasswordForm.class);
        setup.commandAction(midlet.getBackCommand(), setup);
        waitShown(settings);
        assertFalse(box.isSelected(0));

        change(box, 0, true);
        setup = (NewPasswordForm) Emulator.waitFor(NewPasswordForm.class);
        // Empty, then mismatched, then matching entries are tried. Only the last is saved; it
        // returns to settings with the box checked and the store holding 1234.
        enter(setup, "", "");
        dismiss("Wrong password", setup);
        enter(setup, "1234", "1235");
        dismiss("Passwords differ", setup);
        enter(setup, "1234", "1234");
        dismiss("Password saved", settings);
        assertTrue(box.isSelected(0));
        assertEquals("1234", new SettingsStore().getSettings().getPassword());

        // Unchecking asks for the current password first. A wrong one keeps it; the right one
        // clears it to the empty string and unchecks the box.
        change(box, 0, false);
        PasswordSetupForm confirm = (PasswordSetupForm) Emulator.waitFor(PasswordSetupForm.class);
        ((TextField) confirm.get(0)).setString("4321");
        confirm.commandAction(midlet.getSaveCommand(), confirm);
        dismiss("Wrong password", confirm);
        assertEquals("1234", new SettingsStore().getSettings().getPassword());
        ((TextField) confirm.get(0)).setString("1234");
        confirm.commandAction(midlet.getSaveCommand(), confirm);
        dismiss("Password saved", settings);
        assertFalse(box.isSelected(0));
        assertEquals("", new SettingsStore().getSettings().getPassword());
    }

    @Test
    public void loginAsksForThePasswordAndFactoryResetStartsAnew() throws Exception {
        // The password and an empty profile are written straight to the stores, so the restart
        // must open on the login form.
        startWithPasswordAndProfile("1234");
        MobileKpdMidlet midlet = Emulator.restart();
        Form login = midlet.getLogin();
        waitShown(login);
        login(midlet, "1234");
        assertEquals(1, ((List) Emulator.waitFor(List.class)).size());

        midlet = Emulator.restart();
        login = midlet.getLogin();
        waitShown(login);
        // Each wrong try shows a "Login" alert and returns to the login form. The restore command
        // is absent before each of the first three tries.
        for (int i = 0; i < 3; i++) {
            assertFalse(commands(login).contains(midlet.getRestoreSettingsCommand()));
            login(midlet, "99");
            dismiss("Login", login);
        }
        assertTrue(commands(login).contains(midlet.getRestoreSettingsCommand()));

        // The reset must clear the password, so the box comes up unchecked. It must also delete
        // the profiles, so the list is empty now and after a restart, which no longer opens on the
        // login form.
        midlet.commandAction(midlet.getRestoreSettingsCommand(), login);
        OptionsForm settings = (OptionsForm) dismiss("Factory settings restored", midlet.getSettingsForm());
        assertFalse("the factory reset kept the password", ((ChoiceGroup) settings.get(1)).isSelected(0));
        midlet.commandAction(midlet.getSaveCommand(), settings);
        assertEquals(0, ((List) Emulator.waitFor(List.class)).size());

        Emulator.restart();
        assertEquals(0, ((List) Emulator.waitFor(List.class)).size());
    }

    @Test
    public void settingsRecordIsRewrittenInPlaceAndDeletingAllForgetsIt() throws Exception {
        Emulator.startClean();
        Settings settings = SettingsStore.getInstance().getSettings();
        assertFalse(settings.isPasswordSet());
        // A clean start has default settings: no password, language 2 and an empty password
        // string.
        assertEquals(2, settings.language);
        assertEquals("", settings.getPassword());
        // The leading zero shows that the password is kept as text, not as a number.
        settings.setPassword("0042");
        SettingsStore.getInstance().saveSettings(settings);

        Emulator.restart();
        Settings loaded = SettingsStore.getInstance().getSettings();
        assertEquals("0042", loaded.getPassword());
        assertTrue(loaded.isPasswordSet());
        loaded.setLanguage(21);
        loaded.setPassword("");
        SettingsStore.getInstance().saveSettings(loaded);
        // Saving again after a restart leaves exactly one record, so the settings record is
        // rewritten in place.
        assertEquals(1, RecordStore.openRecordStore("SettingStore", false).getNumRecords());

        Emulator.restart();
        SettingsStore store = SettingsStore.getInstance();
        assertEquals(21, store.getSettings().language);
        assertEquals("", store.getSettings().getPassword());
        // After all settings are deleted, getSettings still answers with no password set, and
        // saving that again must not throw on the emptied store.
        store.deleteAllSettings();
        assertEquals(0, RecordStore.openRecordStore("SettingStore", false).getNumRecords());
        assertFalse(store.getSettings().isPasswordSet());
        store.saveSettings(store.getSettings());
    }

    @Test
    public void settingsFormShowsEachLanguageCodeAndSavesItBack() throws Exception {
        Emulator.startClean();
        OptionsForm form = new OptionsForm();
        ChoiceGroup group = (ChoiceGroup) form.get(0);
        // Each pair is a language code and its label; codes 2 and 11 share a label, yet each must
        // be saved back as its own code.
        Object[][] shown = { { 1, "polski" }, { 2, "English" }, { 3, "українська" }, { 5, "Deutsch" },
                { 11, "English" }, { 21, "svenska" } };
        for (Object[] pair : shown) {
            Settings settings = new Settings();
            settings.language = (Integer) pair[0];
            form.loadSettings(settings);
            assertEquals(pair[1], group.getString(group.getSelectedIndex()));
            // Clearing language before saveSettings proves that the form writes the chosen code
            // into the Settings object it loaded.
            settings.language = 0;
            form.saveSettings();
            assertEquals(pair[0], settings.language);
        }
    }

    @Test
    public void onlyThreeWrongPasswordsInARowOfferTheFactoryReset() throws Exception {
        startWithPasswordAndProfile("1234");
        MobileKpdMidlet midlet = Emulator.restart();
        Form login = midlet.getLogin();
        waitShown(login);
        // The correct 1234 in the middle breaks the run, so 12 and 123 after it make only two
        // wrong tries in a row.
        String[] tries = { "1", "", "1234", "12", "123" };
        for (String password : tries) {
            login(midlet, password);
        }
        assertFalse(commands(login).contains(midlet.getRestoreSettingsCommand()));
        // 12345 is the third wrong try in a row and offers the reset; the further wrong 0 must not
        // add the command a second time.
        login(midlet, "12345");
        login(midlet, "0");
        assertEquals(1, count(commands(login), midlet.getRestoreSettingsCommand()));
    }

    private static void startWithPasswordAndProfile(String password) throws Exception {
        Emulator.startClean();
        Emulator.waitFor(OptionsForm.class);
        Settings settings = SettingsStore.getInstance().getSettings();
        settings.setPassword(password);
        SettingsStore.getInstance().saveSettings(settings);
        ProfileStore.getInstance().saveProfile(new Profile());
    }

    private static void change(ChoiceGroup group, int index, boolean selected) {
        // In MIDP, setSelectedIndex alone does not call the ItemStateListener, so
        // notifyStateChanged reports the change as a user's change would be reported.
        group.setSelectedIndex(index, selected);
        group.notifyStateChanged();
    }

    private static void enter(NewPasswordForm form, String password, String repeated) {
        ((TextField) form.get(0)).setString(password);
        ((TextField) form.get(1)).setString(repeated);
        form.commandAction(MobileKpdMidlet.getDefault().getSaveCommand(), form);
    }

    private static void login(MobileKpdMidlet midlet, String password) {
        midlet.getPasswordField().setString(password);
        midlet.commandAction(midlet.getOkCommand(), midlet.getLogin());
    }

    /** Checks the shown alert's title, presses its OK and waits for the screen it leads to. */
    private static Displayable dismiss(String title, Displayable next) throws Exception {
        Alert alert = (Alert) Emulator.waitFor(Alert.class);
        assertEquals(title, alert.getTitle());
        // The alert's listener is read through Displayable's private getCommandListener, and
        // DISMISS_COMMAND is sent to it as the alert's own dismissal would be.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(alert)).commandAction(Alert.DISMISS_COMMAND, alert);
        waitShown(next);
        return next;
    }

    private static void waitShown(Displayable screen) throws InterruptedException {
        Display display = Display.getDisplay(MobileKpdMidlet.getDefault());
        for (int i = 0; i < 200 && display.getCurrent() != screen; i++) {
            Thread.sleep(50);
        }
        assertSame(screen, display.getCurrent());
    }

    private static Vector commands(Displayable screen) throws Exception {
        // getCommands is private on Displayable, so reflection reads the commands the screen
        // currently holds.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Vector) commands.invoke(screen);
    }

    private static int count(Vector commands, Object command) {
        int n = 0;
        for (Object c : commands) {
            // Counts by identity, so the same command added twice counts as 2.
            n += c == command ? 1 : 0;
        }
        return n;
    }
}
