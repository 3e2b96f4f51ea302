/*
 * Loads a preference screen with no listeners. onCreate calls setFragment with a key from
 * unscrambleString, then addPreferencesFromResource with the ID GB.getID returns for that key and
 * a second string. The helpers follow the same byte-XOR and index-modulo-4 scheme as the other
 * settings classes, with their own constants.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class WidgetSettings extends BaseCompatSettings
{

    /**
     * Each byte is XORed and then masked to 8 bits, so only the constant's lowest byte changes the
     * result.
     */
    private static int unscrambleInt(int garbled) {
        int[] bytes = new int[]{garbled & 0xFF, garbled >> 8 & 0xFF, garbled >> 16 & 0xFF, garbled >> 24 & 0xFF};
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x942106CA;
        }
        return bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /**
     * Indices 0 to 2 modulo 4 are XORed with constants and index 3 is complemented. The output
     * length always equals the input length.
     */
    private static String unscrambleString(String s) {
        StringBuilder result = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x46247)); break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58813925)); break;
                case 2:
                    result.append((char) (chars[i] ^ 0xBA9B697A)); break;
                default:
                    result.append((char) ~chars[i]); break;
            }
        }
        return result.toString();
    }

	@Override protected void onCreate( Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
        // The same key is used for setFragment and for the resource lookup, so changing it affects
        // both calls.
        String fragmentPref = unscrambleString("").intern();
        setFragment(fragmentPref);
		addPreferencesFromResource(GB.getID(fragmentPref, unscrambleString("").intern(), this));
	}

}
