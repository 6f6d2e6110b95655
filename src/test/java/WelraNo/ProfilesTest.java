/*
 * Exercises profile handling end to end. It works through the MIDlet's commands and its shared
 * EditForm, directly on ProfileStore and the "ProfileStore" record store, and across an emulator
 * restart to show that what was saved is read back. The helpers fill the form by item position and
 * press commands by calling commandAction. They poll the display until a given screen is current
 * before each next step.
 */
package WelraNo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ProfilesTest {

    @Test
    public void newEditAndDeleteShowInTheListAndAreKept() throws Exception {
        MobileKpdMidlet midlet = startOnProfileList();
        List list = midlet.getProfileList();
        // With no profile listed, Connect, Edit and Delete leave the empty list showing.
        midlet.commandAction(midlet.getStartCommand(), list);
        midlet.commandAction(midlet.getEditCommand(), list);
        midlet.commandAction(midlet.getDeleteCommand(), list);
        assertSame(list, Emulator.current());
        // open returns the MIDlet's one edit form, so form names the same screen for every later
        // save in this test.
        EditForm form = open(midlet, midlet.getNewCommand());
        // Language choice index 1 is saved with the profile and checked again after the restart.
        fill(form, "Home", "10.0.0.1", "7094", "secret", 1);
        save(midlet, form);
        waitShown(list);
        fill(open(midlet, midlet.getNewCommand()), "Office", "office.lan", "7095", "key", 0);
        save(midlet, form);
        waitShown(list);
        // Compared as sets, so list order does not matter; names(list) also fails on a duplicate
        // entry.
        assertEquals(names("Home", "Office"), names(list));

        select(list, "Home");
        // Edit on the selected entry fills item 1 with its name. Renaming it to Cottage and saving
        // replaces Home rather than adding a third entry.
        assertEquals("Home", text(open(midlet, midlet.getEditCommand()), 1));
        ((TextField) form.get(1)).setString("Cottage");
        save(midlet, form);
        waitShown(list);
        select(list, "Office");
        midlet.commandAction(midlet.getDeleteCommand(), list);
        // The list is checked right after Delete, so the entry must already be gone when
        // commandAction returns.
        assertEquals(names("Cottage"), names(list));

        // An empty server field is refused with an alert. The form, not the list, comes back, and
        // the entry is not saved.
        fill(open(midlet, midlet.getNewCommand()), "Shed", "", "7096", "key", 0);
        save(midlet, form);
        assertEquals("Some fields are empty", alertText());
        waitShown(form);
        // 65536 is one past the largest port number, so it is refused, while 65535 passes in the
        // trimming test.
        fill(form, "Shed", "shed.lan", "65536", "key", 0);
        save(midlet, form);
        assertEquals("Wrong port", alertText());
        waitShown(form);

        // A restart reopens the stores, so only saved profiles survive. Shed, never accepted, is
        // absent, and Cottage's host, port, key and language come back from its record.
        midlet = Emulator.restart();
        list = (List) Emulator.waitFor(List.class);
        assertEquals(names("Cottage"), names(list));
        select(list, "Cottage");
        form = open(midlet, midlet.getEditCommand());
        assertEquals("10.0.0.1", text(form, 2));
        assertEquals("7094", text(form, 3));
        assertEquals("secret", text(form, 4));
        assertEquals(1, ((ChoiceGroup) form.get(5)).getSelectedIndex());
    }

    @Test
    public void profileRecordIsRewrittenInPlaceAndOldRecordsReadAsType1() throws Exception {
        Emulator.startClean();
        // The record is built by hand as four UTF strings with no type value after them. The
        // assertions read the first as the name and the last as the password, and loadProfile must
        // give such a record type 1.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String field : new String[] { "Old", "old.lan", "7094", "k" }) {
            out.writeUTF(field);
        }
        // true creates the store, which is empty after startClean, so this is its only record so
        // far.
        int oldId = RecordStore.openRecordStore("ProfileStore", true).addRecord(bytes.toByteArray(), 0, bytes.size());
        ProfileStore store = ProfileStore.getInstance();
        Profile old = store.loadProfile(oldId);
        assertEquals("Old", old.getName());
        assertEquals("k", old.getPassword());
        assertEquals(1, old.getType());

        Profile profile = new Profile();
        profile.setType(15);
        // The first save assigns recordId. The second save must rewrite that record, keeping the
        // id and leaving two records: the hand-made one and this one.
        store.saveProfile(profile);
        int id = profile.recordId;
        // A non-ASCII name checks that the text round-trips through the record unchanged.
        profile.setName("Łódź");
        profile.setPort("1");
        store.saveProfile(profile);
        assertEquals(id, profile.recordId);
        Profile read = store.loadProfile(id);
        assertEquals("Łódź", read.getName());
        assertEquals("1", read.getPort());
        assertEquals(15, read.getType());
        assertEquals(2, records());

        store.deleteProfile(read);
        assertEquals(1, records());
        store.deleteAllProfiles();
        assertEquals(0, records());
    }

    @Test
    public void editFormTrimsFieldsAndTakesPortsUpTo65535() throws Exception {
        Emulator.startClean();
        EditForm form = new EditForm();
        form.setRecord(null);
        // A key of only spaces trims to empty, so saving fails with the empty-fields message
        // although every other field has text.
        fill(form, " Home ", "host", "65535", "  ", 0);
        assertFalse(form.saveRecord());
        assertEquals("Some fields are empty", form.getErrorMessage());
        fill(form, " Home ", "host", "65535", " k ", 0);
        assertTrue(form.saveRecord());
        // The store holds only this profile, so the first id the enumeration yields is the saved
        // one; name and key come back trimmed.
        Profile saved = ProfileStore.getInstance().loadProfile(ProfileStore.getInstance().enumerateProfiles().nextRecordId());
        assertEquals("Home", saved.getName());
        assertEquals("k", saved.getPassword());
    }

    private static MobileKpdMidlet startOnProfileList() throws Exception {
        MobileKpdMidlet midlet = Emulator.startClean();
        // A clean start shows the settings form first, and saving it leads on to the profile list.
        midlet.commandAction(midlet.getSaveCommand(), (Displayable) Emulator.waitFor(OptionsForm.class));
        waitShown(midlet.getProfileList());
        return midlet;
    }

    private static EditForm open(MobileKpdMidlet midlet, javax.microedition.lcdui.Command command) throws Exception {
        midlet.commandAction(command, midlet.getProfileList());
        waitShown(midlet.getEditProfileForm());
        return midlet.getEditProfileForm();
    }

    /**
     * Items 1 to 4 are the text fields for name, server, port and key, and item 5 is the language
     * choice; item 0 is left alone.
     */
    private static void fill(EditForm form, String name, String server, String port, String key, int language) {
        String[] values = { name, server, port, key };
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i + 1)).setString(values[i]);
        }
        ((ChoiceGroup) form.get(5)).setSelectedIndex(language, true);
    }

    private static void save(MobileKpdMidlet midlet, EditForm form) {
        midlet.commandAction(midlet.getSaveCommand(), form);
    }

    private static String text(EditForm form, int item) {
        return ((TextField) form.get(item)).getString();
    }

    private static String alertText() throws Exception {
        return ((Alert) Emulator.waitFor(Alert.class)).getString();
    }

    /**
     * Selects the first entry with exactly that text and fails the test when none matches.
     */
    private static void select(List list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(name)) {
                list.setSelectedIndex(i, true);
                return;
            }
        }
        fail(name + " not listed");
    }

    private static HashSet<String> names(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    private static HashSet<String> names(List list) {
        HashSet<String> names = new HashSet<String>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.getString(i));
        }
        assertEquals(list.size(), names.size());
        return names;
    }

    private static int records() throws Exception {
        // false opens only an existing store, so this throws if the store was never created.
        return RecordStore.openRecordStore("ProfileStore", false).getNumRecords();
    }

    /**
     * Polls every 50 ms for up to 200 rounds, about ten seconds. It then asserts identity, so a
     * timeout reports which screen is current instead.
     */
    private static void waitShown(Displayable screen) throws InterruptedException {
        Display display = Display.getDisplay(MobileKpdMidlet.getDefault());
        for (int i = 0; i < 200 && display.getCurrent() != screen; i++) {
            Thread.sleep(50);
        }
        assertSame(screen, display.getCurrent());
    }
}
