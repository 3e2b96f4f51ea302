/*
 * Settings screen that reuses the base-class setup, passes its preferences name to setFragment and
 * then loads the matching preference resource.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class ContactsPrivacy extends BaseCompatSettings {

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0xf3a9de48;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString4(String encoded) {
        // Same per-index transform as the other classes' helpers but with its own keys, so a
        // string encoded for another class decodes differently here.
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x2675f)); break;
                case 1: builder.append((char) (chars[index] ^ 0x56a221e4)); break;
                case 2: builder.append((char) (chars[index] ^ 0x473f87f9)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String preferencesName = decodeString4(""
        ).intern();
        // Called before addPreferencesFromResource, so whatever setFragment does to the preference
        // manager is already in place when the preferences are inflated.
        setFragment(preferencesName);
        // preferencesName is reused as the first GB.getID argument, which ties the loaded resource
        // to the name given to setFragment.
        addPreferencesFromResource(GB.getID(preferencesName,decodeString4(""
        ).intern(),this));

    }
}
