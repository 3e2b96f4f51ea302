/*
 * Storage maintenance screen covering a log location and two locations under external storage. For
 * each one it shows the absolute path as the summary and a label plus a formatted value as the
 * title. update recomputes all three, and onPreferenceClick maps a key to one of the GB delete
 * helpers and then calls update so the titles reflect what remains. The preferences are looked up
 * in onCreate before update runs, because update writes to each of them.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;

import com.gb.atnfas.GB;

import java.io.File;

/**
 * This Class Is Fun Way For User To Manage Big Database Items With Fun ;)
 */
public
class GBCache extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

    // Cache
    private Preference log,database,shared,cache;

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0x4e748c26;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString6(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x412fb)); break;
                case 1: builder.append((char) (chars[index] ^ 0x5864fee0)); break;
                case 2: builder.append((char) (chars[index] ^ 0x77c7f725)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String preferencesName = decodeString6(""
        ).intern();
        setFragment(preferencesName);
        addPreferencesFromResource(GB.getID(preferencesName,decodeString6(""
        ).intern(),this));
        // Each key must exist in the loaded resource; a missing one leaves the field null and the
        // listener call throws.
        shared = findPreference(decodeString6(""
        ).intern());
        shared.setOnPreferenceClickListener(this);
        log = findPreference(decodeString6(""
        ).intern());
        log.setOnPreferenceClickListener(this);
        database = findPreference(decodeString6(""
        ).intern());
        database.setOnPreferenceClickListener(this);
        update();
    }

    /**
     * Recomputes paths and titles from disk on every call, so it serves both the first display and
     * the refresh after a deletion.
     */
    void update() {
        // The log path sits under the app's private files directory, unlike the two external paths
        // below.
        String logs = getFilesDir()+decodeString6(""
        ).intern();
        File file = new File(logs);
        log.setSummary(file.getAbsolutePath());
        // Only element 0 of the array from GB.ConvertFileLong is shown, formatted by
        // GB.ConvertLongFile.
        long[] logSize = GB.ConvertFileLong(file);
        log.setTitle(GB.getString(decodeString6(""
        ).intern(),this)+decodeString6(""
        ).intern()+GB.ConvertLongFile(logSize[0]));
        // External paths join the storage root, the package name and GB.GBWA() with decoded
        // separators, so they change if the package is renamed.
        file = new File( Environment.getExternalStorageDirectory() +decodeString6(""
        ).intern()+getPackageName()+decodeString6(""
        ).intern()+GB.GBWA()+ decodeString6(""
        ).intern());
        shared.setSummary(file.getAbsolutePath());
        long[] sizeAndCount = GB.ConvertFileLong(file);
        shared.setTitle(GB.getString(decodeString6(""
        ).intern(),this)+decodeString6(""
        ).intern()+GB.ConvertLongFile(sizeAndCount[0]));
        // Built the same way as the shared path but with different separators, pointing the
        // database preference at its own location.
        file = new File( Environment.getExternalStorageDirectory() +decodeString6(""
        ).intern()+getPackageName()+decodeString6(""
        ).intern()+GB.GBWA()+ decodeString6(""
        ).intern());
        database.setSummary(file.getAbsolutePath());
        sizeAndCount = GB.ConvertFileLong(file);
        database.setTitle(GB.getString(decodeString6(""
        ).intern(),this)+decodeString6(""
        ).intern()+GB.ConvertLongFile(sizeAndCount[0]));
    }

    @Override
    public
    boolean onPreferenceClick(Preference preference) {
        // Keys are checked in order, and each matched branch deletes first and refreshes
        // afterwards, so the titles show the state after deletion.
        String key = preference.getKey();
        if (key.equals(decodeString6(""
        ).intern())) {
            GB.deleteDb(database);
            update();
        } else if (key.equals(decodeString6(""
        ).intern())) {
            GB.deleteShared(shared);
            update();
        } else if (key.equals(decodeString6(""
        ).intern())) {
            GB.deleteCache(cache);
            update();
        } else if (key.equals(decodeString6(""
        ).intern())) {
            GB.deleteLogs(log);
            update();
        }
        // Returning false leaves the click unconsumed, so the framework's default handling still
        // runs.
        return false;
    }
}
