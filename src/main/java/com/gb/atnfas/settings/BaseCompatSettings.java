/*
 * Shared base for settings screens built on PreferenceActivity. onCreate opens a private
 * SharedPreferences file. When the launching intent carries one particular action, it marks the
 * screen as chat-scoped and trims a jid from an intent extra, all before the framework onCreate
 * runs. Subclasses then call setFragment with their preferences name and load their preference
 * resource. Back navigation runs an extra GB step only when isBack is set.
 */
package com.gb.atnfas.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.gb.atnfas.GB;

public abstract
class BaseCompatSettings extends PreferenceActivity {

    protected
    String jid;
    protected
    SharedPreferences sharedPreferences;
    /**
     * isChat becomes true only on the action branch of onCreate; isBack gates the extra step in
     * onBackPressed.
     */
    protected
    boolean isChat, isBack;

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0x61e67784;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x3c681)); break;
                case 1: builder.append((char) (chars[index] ^ 0x5848df22)); break;
                case 2: builder.append((char) (chars[index] ^ 0x10038509)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        // The fields are assigned before super.onCreate, so subclass code that runs after its own
        // super.onCreate call finds them set.
        sharedPreferences = getSharedPreferences(GB.GBWA3(), MODE_PRIVATE);
        // The null check comes first because getAction returns null for intents without an action.
        if (getIntent().getAction() !=null && getIntent().getAction().equals(decodeString(""
        ).intern())) {
  
            isChat = true;
            jid = getIntent().getStringExtra(decodeString(""
            ).intern());
            // Keeps the part before the first occurrence of the separator: if it first occurs at
            // index 5, characters 0 to 4 remain. The extra must be present and contain the
            // separator, otherwise this throws.
            jid = jid.substring(0,jid.indexOf(decodeString(""
            ).intern()));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public
    void onBackPressed() {
        super.onBackPressed();
        if (!isBack) return;
        GB.d(this);
    }

    public
    void setFragment(String name) {
        // Every name other than the five listed reaches GB.SetShared, and name must be non-null
        // because equals is called on it.
        if (!(name.equals(decodeString(""
        ).intern()) || name.equals(decodeString(""
        ).intern()) || name.equals(decodeString(""
        ).intern()) || name.equals(decodeString(""
        ).intern()) || name.equals(decodeString(""
        ).intern()))) {
            GB.SetShared(getPreferenceManager());
        }
    }

   
}
