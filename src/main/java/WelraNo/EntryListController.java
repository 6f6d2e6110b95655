/*
 * Keeps a List screen and a Vector of Profiles in the same order. Both are rebuilt from
 * ProfileStore on construction and on each record-listener call (add, change, delete).
 * getSelectedEntry maps the List's selected index to the Profile at the same position.
 */
package WelraNo;

import java.util.Vector;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;

public final class EntryListController implements RecordListener {

    /**
     * Element i is the profile shown as list item i, and every rebuild keeps that match.
     */
    private Vector entries;
    private List list;

    public EntryListController(List list) {
        super();
        entries = new Vector();
        this.list = list;
        refresh();
    }

    public final void recordAdded(RecordStore recordStore, int recordId) {
        refresh();
    }

    public final void recordChanged(RecordStore recordStore, int recordId) {
        refresh();
    }

    public final void recordDeleted(RecordStore recordStore, int recordId) {
        refresh();
    }

    public final void refresh() {
        int i;
        if (list == null) {
            return;
        }
        int num = list.size();
        // Deleting index 0 num times empties the list, because the later items shift down each
        // time.
        for (i = 0; i < num; ++i) {
            list.delete(0);
        }
        entries.removeAllElements();
        try {
            ProfileStore ps = ProfileStore.getInstance();
            Profile record;
            RecordEnumeration states = ps.enumerateProfiles();
            while (states.hasNextElement()) {
                record = ps.loadProfile(states.nextRecordId());
                entries.addElement(record);
                list.append(record.getName(), null);
            }
            states.destroy();
        }
        catch (Exception e) {
        }
    }

    /**
     * With nothing selected the index is -1, and no entry is returned.
     */
    public final Profile getSelectedEntry() {
        Profile entry;
        if (list == null || list.getSelectedIndex() < 0) {
            entry = null;
        }
        else {
            entry = (Profile) entries.elementAt(list.getSelectedIndex());
        }
        return  entry;
    }
}
