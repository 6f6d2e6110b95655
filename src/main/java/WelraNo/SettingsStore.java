/*
 * Keeps one shared Settings object backed by the record store named SettingStore. getSettings
 * builds it once from the first record found, a language byte then a UTF password, and
 * saveSettings writes the same layout back, overwriting that record or adding one and remembering
 * its id. passwordSet records whether settings were ever stored, which MobileKpdMidlet uses to
 * detect a first start.
 */
package WelraNo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Handles loading and saving of settings object.
 */
public final class SettingsStore
{
    private static SettingsStore instance;
    private Settings  settings;
    private RecordStore recordStore;
    
    public SettingsStore() {
        try {
            recordStore = RecordStore.openRecordStore("SettingStore", true);
        } catch (RecordStoreException recordStoreException) {
            AlertHelper.showAlert(null, "RecordStoreException", recordStoreException.getMessage() + "\nCODE: SettingsStore-1");
        }
    }
    
    public static SettingsStore getInstance() {
        if(instance == null)
            instance = new SettingsStore();
        return instance;
    }
    
    public final Settings getSettings() {
        // Loaded once; later changes live only in this cached object until saveSettings is called.
        if(settings == null) {
            settings = new Settings();
            try {
                RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
                // On an empty store nextRecordId throws InvalidRecordIDException, a
                // RecordStoreException, so a first run keeps plain defaults with passwordSet
                // false.
                int recordId = recordEnumeration.nextRecordId();
                recordEnumeration.destroy();
                byte[] data = recordStore.getRecord(recordId);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
                if(dataInputStream.available() > 0) {
                    // One unsigned byte, 0 to 255, matching the single byte saveSettings writes.
                    settings.setLanguage(dataInputStream.read());
                    settings.setPassword(dataInputStream.readUTF());
                    settings.recordId = recordId;
                    // Any stored record counts, even one with an empty password.
                    settings.setPasswordSet(true);
                }
            } catch (IOException iOException) {
            } catch (RecordStoreException recordStoreException) {
            }
        }
        return settings;
    }
    
    public final void saveSettings(Settings settings)
        throws IOException, RecordStoreException
    {
        if (recordStore != null)
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // write(int) keeps the low 8 bits only, so e.g. language 257 is stored and read back
            // as 1.
            dataOutputStream.write(settings.language);
            dataOutputStream.writeUTF(settings.getPassword());
            byte[] bytes = byteArrayOutputStream.toByteArray();
            if (settings.recordId >= 0) {
                recordStore.setRecord(settings.recordId, bytes, 0, bytes.length);
            } else {
                settings.recordId = recordStore.getNextRecordID();
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            // Set even for an empty password, so once saved the settings form is not forced on
            // start again.
            settings.setPasswordSet(true);
        }
    }



    public final void deleteAllSettings()
        throws RecordStoreException
    {
        RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
        while (recordEnumeration.hasNextElement())
            recordStore.deleteRecord(recordEnumeration.nextRecordId());
        recordEnumeration.destroy();
        // The shared settings lose the record they were saved in and the password with it, so they
        // stand as on a first start and the next save adds a new record.
        getSettings().recordId = -1;
        getSettings().setPassword("");
        getSettings().setPasswordSet(false);
    }
}
