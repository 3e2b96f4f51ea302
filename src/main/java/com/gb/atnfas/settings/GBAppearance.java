/*
 * Appearance settings screen that loads its preference resource like the other screens. It
 * registers itself as click listener on five preferences and turns each click into the launch of
 * another activity, chosen by the preference key.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;
import com.gb.atnfas.settings.PreferenceScreen.Chat.content;
import com.gb.recyclerview.Fonts;

/**
 * This Class Is Class To Present Appearance Class
 */
public
class GBAppearance extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0xec021c8e;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString5(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // Shares the four-way per-index transform of the other helpers with keys of its own; the
        // char cast keeps only the low 16 bits of each xor.
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x49129)); break;
                case 1: builder.append((char) (chars[index] ^ 0x58903966)); break;
                case 2: builder.append((char) (chars[index] ^ 0xef66d69c)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String preferencesName = decodeString5(""
        ).intern();
        setFragment(preferencesName);
        addPreferencesFromResource(GB.getID(preferencesName,decodeString5(""
        ).intern(),this));
        
        // findPreference returns null for a key absent from the loaded resource, so each of these
        // keys must exist there or the call throws.
        findPreference(decodeString5(""
        ).intern()               ).setOnPreferenceClickListener(this);
        findPreference(decodeString5(""
        ).intern()                   ).setOnPreferenceClickListener(this);
        findPreference(decodeString5(""
        ).intern()       ).setOnPreferenceClickListener(this);
        findPreference(decodeString5(""
        ).intern()       ).setOnPreferenceClickListener(this);
        findPreference(decodeString5(""
        ).intern()          ).setOnPreferenceClickListener(this);
    }

    @Override
    public
    boolean onPreferenceClick(Preference preference) {
        // Keys are compared in order and the first match wins; getKey must be non-null. Four
        // targets are launched through GB.StartActivity with a class, and the last one through a
        // plain explicit Intent.
        if (preference.getKey().equals(decodeString5(""
        ).intern()))
            GB.StartActivity(content.class,this);
        else if (preference.getKey().equals(decodeString5(""
        ).intern()))
            GB.StartActivity(com.gb.atnfas.settings.PreferenceScreen.Chats.content.class,this);
        else if (preference.getKey().equals(decodeString5(""
        ).intern()))
            GB.StartActivity(WidgetSettings.class,this);
        else if (preference.getKey().equals(decodeString5(""
        ).intern()))
            GB.StartActivity(PopupPreference.class,this);
        else if (preference.getKey().equals(decodeString5(""
        ).intern())) {
            // Fonts lives in another package and is started directly with an explicit Intent.
            startActivity(new Intent(this, Fonts.class));
        }
        // Returning false reports the click as not handled, so the framework's default click
        // handling for the preference still runs.
        return false;
    }
}
