/*
 * Builds a privacy settings screen from a preference resource whose id is looked up by name at run
 * time. onCreate loads the preferences and registers this class as the click listener on two
 * entries and as the change listener on a third. onPreferenceClick opens one of two sub-screens,
 * and onPreferenceChange opens StatusPrivacyActivity when one chosen value is selected.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.dallenix.status.audienceselector.StatusPrivacyActivity;
import com.gb.atnfas.GB;

public class GBMainPrivacy extends BaseCompatSettings implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {

    /**
     * Splits the int into four bytes, XORs each with the constant and rejoins them; each byte is
     * masked to 8 bits on the way back, so only the constant's low byte changes the result.
     */
    private static int xorInt(int i) {
        int[] arrby = new int[4];
        arrby[3] = 255 & i >> 24;
        arrby[2] = 255 & i >> 16;
        arrby[1] = 255 & i >> 8;
        arrby[0] = i & 255;
        for (int j = 0; j < arrby.length; ++j) {
            arrby[j] = 0xd71fe3f6 ^ arrby[j];
        }
        return (arrby[0] & 255 | (255 & arrby[1]) << 8 | (255 & arrby[2]) << 16 | (255 & arrby[3]) << 24);
    }

    /**
     * Picks the transform by index mod 4: positions 0 to 2 are XORed with fixed constants,
     * position 3 is complemented, and the char cast keeps the low 16 bits, so output length equals
     * input length.
     */
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] arrc = str.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (arrc[i] ^ 0x5306c));
                    break;
                }
                case 1: {
                    sb.append((char) (arrc[i] ^ 0x59fa7ac0));
                    break;
                }
                case 2: {
                    sb.append((char) (arrc[i] ^ 0x13550c33));
                    break;
                }
                default: {
                    sb.append((char) (~ arrc[i]));
                    break;
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String preferencesName = decodeString("").intern();
        this.setFragment(preferencesName);
        // Must run before the findPreference calls below, which dereference their result directly
        // and so need each key to exist in this resource.
        this.addPreferencesFromResource(GB.getID(preferencesName, decodeString("").intern(), this));
        this.findPreference(decodeString("").intern()).setOnPreferenceClickListener(this);
        this.findPreference(decodeString("").intern()).setOnPreferenceClickListener(this);
        this.isBack = true;
        this.findPreference(decodeString("").intern()).setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object object) {
        if (preference.getKey().equals(decodeString("").intern())) {
            // Only a matching new value launches the status audience screen; the extra's name and
            // value are the same string.
            if (object.equals(decodeString("").intern())) {
                Intent intent = new Intent(GBMainPrivacy.this, StatusPrivacyActivity.class);
                String extra = decodeString("").intern();
                intent.putExtra(extra, extra);
                GBMainPrivacy.this.startActivity(intent);
            }
            // Both branches return true, so the framework always accepts and stores the new value.
            return true;
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference.getKey().equals(decodeString("").intern())) {
            GB.startActivity(this, ContactsPrivacy.class);
            return true;
        }

        if (preference.getKey().equals(decodeString("").intern())) {
            GB.startActivity(this, GroupsPrivacy.class);
            return true;
        }

        // Any other key returns false, leaving the click to the framework's default handling.
        return false;
    }
}
