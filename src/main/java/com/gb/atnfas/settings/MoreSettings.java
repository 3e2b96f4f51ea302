/*
 * Loads a preference screen on top of BaseCompatSettings and sends clicks and value changes from
 * some of its entries back to this activity. onCreate has to call setFragment and
 * addPreferencesFromResource before findPreference, because the listeners attach to preferences
 * loaded from that resource. Keys and resource names come from unscrambleString. The click handler
 * checks the clicked key against each branch in order, and each choice dialog either passes the
 * picked index to GB.setIcon or saves it in sharedPreferences as a string.
 */
package com.gb.atnfas.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;

public class MoreSettings extends BaseCompatSettings implements Preference.OnPreferenceClickListener,Preference.OnPreferenceChangeListener
{

    /**
     * Splits the int into four bytes, lowest first, and XORs each one with the constant. Masking
     * with 0xFF on reassembly keeps only 8 bits per byte, so only the constant's lowest byte
     * changes the result. The arithmetic shift in the top byte is masked too, so a negative input
     * is handled the same way.
     */
    private static int unscrambleInt(int garbled) {
        int[] bytes = new int[]{garbled & 0xFF, garbled >> 8 & 0xFF, garbled >> 16 & 0xFF, garbled >> 24 & 0xFF};
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xE2136DC6;
        }
        return bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /**
     * Picks the transform for each char by its index modulo 4: indices 0 to 2 are XORed with a
     * constant and index 3 is complemented. For example, i = 5 takes case 1. The char cast keeps
     * only the low 16 bits, and the output always has the same length as the input.
     */
    private static String unscrambleString(String s) {
        StringBuilder result = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x2C35E)); break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56C99C04)); break;
                case 2:
                    result.append((char) (chars[i] ^ 0xDF0F69C5)); break;
                default:
                    result.append((char) ~chars[i]); break;
            }
        }
        return result.toString();
    }

	@Override protected void onCreate( Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
        String fragmentPref = unscrambleString("").intern();
        setFragment(fragmentPref);
		// The same fragmentPref is passed to setFragment and as the first argument to GB.getID,
		// and addPreferencesFromResource receives the ID that call returns.
		addPreferencesFromResource(GB.getID(fragmentPref, unscrambleString("").intern(), this));
		// findPreference returns null for a key missing from the loaded resource, so each key on
		// these four lines must exist there or the listener call throws.
		findPreference(unscrambleString("").intern()).setOnPreferenceClickListener( this);
		findPreference(unscrambleString("").intern()).setOnPreferenceClickListener( this);
		findPreference(unscrambleString("").intern()).setOnPreferenceClickListener( this);
		// This is the only preference that gets the change listener, so it is the only one
		// onPreferenceChange ever sees.
		findPreference(unscrambleString("").intern()).setOnPreferenceChangeListener( this);
	}

	@Override public boolean onPreferenceChange(Preference preference,Object newValue)
	{
		// Both paths return false, which tells the preference framework not to store newValue. For
		// the matched key, GB.DialogToApply is called instead.
		if (preference.getKey().equals(unscrambleString("").intern()))
		{
			GB.DialogToApply( this);
			return false;
		}
		return false;
	}

	@Override public boolean onPreferenceClick(Preference preference)
	{
        // resourceType is read once and shared by every GB.getID call in the three branches below.
        String resourceType = unscrambleString("").intern();
		if (preference.getKey().equals(unscrambleString("").intern()))
		{
			// The string array found through the first GB.getID ID supplies the choices, and a
			// second ID goes with it. The chosen index is handed to GB.setIcon, and the dialog
			// title is taken from the preference.
			GB.showChoiceDialog( this,getResources().getStringArray(GB.getID(unscrambleString("").intern(), resourceType, this)),GB.getID(unscrambleString("").intern(), resourceType, this),
									   ( dialog,which) -> GB.setIcon( this,which),preference.getTitle().toString());
			// Returning false from onPreferenceClick leaves the framework's default click handling
			// in place.
			return false;
		}
		if (preference.getKey().equals(unscrambleString("").intern()))
		{
			// The chosen index is saved under the clicked preference's own key as a string, so
			// picking the third item stores "2". apply() writes asynchronously.
			GB.showChoiceDialog( this,getResources().getStringArray(GB.getID(unscrambleString("").intern(), resourceType, this)),GB.getID(unscrambleString("").intern(), resourceType, this),
									   ( dialog,which) -> sharedPreferences.edit().putString( preference.getKey(),String.valueOf( which)).apply(),preference.getTitle().toString());
			return false;
		}
		if (preference.getKey().equals(unscrambleString("").intern()))
		{
			// This works like the branch above with other keys and arrays. If two branch keys were
			// equal, the earlier branch would always win.
			GB.showChoiceDialog( this,getResources().getStringArray(GB.getID(unscrambleString("").intern(), resourceType, this)),GB.getID(unscrambleString("").intern(), resourceType, this),
									   ( dialog,which) -> sharedPreferences.edit().putString( preference.getKey(),String.valueOf( which)).apply(),preference.getTitle().toString());
			return false;
		}
		// A key that matches no branch does nothing and returns false.
		return false;
	}


}
