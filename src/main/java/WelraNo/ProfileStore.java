/*
 * Persists profiles in the record store named ProfileStore through one lazily created instance.
 * Each record holds name, host, port and password as UTF strings followed by an int type, and
 * loadProfile reads them back in that order. recordId ties a Profile to its record: saveProfile
 * overwrites when it is set and adds a record otherwise.
 */
package WelraNo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Handles loading and saving of profiles.
 */
public final class ProfileStore
{
    private static ProfileStore instance;
    private RecordStore recordStore;
    
    /**
     * If opening fails recordStore stays null; enumerateProfiles then returns null, and
     * saveProfile and deleteProfile do nothing.
     */
    public ProfileStore()
    {
        try
        {
            recordStore = RecordStore.openRecordStore("ProfileStore", true);
        }
        catch (RecordStoreException recordStoreException)
        {
            AlertHelper.showAlert(null, "RecordStoreException", recordStoreException.getMessage() + "\nCODE: ProfileStore-1");
        }
    }
    
    public static ProfileStore getInstance()
    {
        if(instance == null)
            instance = new ProfileStore();
        return instance;
    }
    
    /**
     * Unfiltered, unsorted and not kept updated; callers should destroy it when done.
     */
    public final RecordEnumeration enumerateProfiles()
        throws RecordStoreException
    {
        if(recordStore != null)
            return recordStore.enumerateRecords(null, null, false);
        else
            return null;
    }
    
    public final Profile loadProfile(int recordNo)
        throws RecordStoreException, java.io.IOException
    {
        byte record[] = recordStore.getRecord(recordNo);
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
        String name = dataInputStream.readUTF();
        Profile profile = new Profile();
        profile.setName(name);
        profile.recordId = recordNo;
        profile.setHost(dataInputStream.readUTF());
        profile.setPort(dataInputStream.readUTF());
        profile.setPassword(dataInputStream.readUTF());
        // Records written without the trailing int keep the constructor's type 1.
        if (dataInputStream.available()>0)
        {
            profile.setType(dataInputStream.readInt());
        }
        return profile;
    }
    
    public final void saveProfile(Profile profile)
        throws RecordStoreException, java.io.IOException
    {
        if (recordStore != null)
        {
            ByteArrayOutputStream outS = new ByteArrayOutputStream();
            DataOutputStream outStr = new DataOutputStream(outS);
            outStr.writeUTF(profile.getName());
            outStr.writeUTF(profile.getHost());
            outStr.writeUTF(profile.getPort());
            outStr.writeUTF(profile.getPassword());
            outStr.writeInt(profile.getType());
            byte bytes[] = outS.toByteArray();
            // Set once the profile was loaded or saved before.
            if(profile.recordId >= 0) {
                recordStore.setRecord(profile.recordId, bytes, 0, bytes.length);
            } else
            {
                RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
                // The next id is read just before addRecord, which assigns that id, so the profile
                // can later be overwritten or deleted without reloading.
                profile.recordId = recordStore.getNextRecordID();
                recordStore.addRecord(bytes, 0, bytes.length);
                recordEnumeration.destroy();
            }
        }
    }
    
    public final void deleteProfile(Profile profile)
        throws RecordStoreException
    {
        if (recordStore != null) {
            // recordId -1, an unsaved profile, makes deleteRecord throw InvalidRecordIDException,
            // a RecordStoreException.
            recordStore.deleteRecord(profile.recordId);
        }
    }
    
    public final void deleteAllProfiles()
        throws RecordStoreException
    {
        RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
        // Every record goes, one id at a time; Profile objects still held keep their old
        // recordIds.
        while (recordEnumeration.hasNextElement()) {
            recordStore.deleteRecord(recordEnumeration.nextRecordId());
        }
        recordEnumeration.destroy();
    }
    
}
