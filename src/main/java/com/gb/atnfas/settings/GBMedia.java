/*
 * Shows a media settings screen: onCreate calls the superclass first, hands a resource name to
 * setFragment, then loads the preference resource whose id GB.getID resolves from that name at run
 * time. It registers no listeners, so its entries are handled by the framework alone.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class GBMedia extends BaseCompatSettings {

    /**
     * Same byte-wise XOR as the privacy screen's helper, with a different constant whose low byte
     * alone affects the result.
     */
    private static int xorInt(int i) {
        int[] arrby = new int[4];
        arrby[3] = 255 & i >> 24;
        arrby[2] = 255 & i >> 16;
        arrby[1] = 255 & i >> 8;
        arrby[0] = i & 255;
        for (int j = 0; j < arrby.length; ++j) {
            arrby[j] = 0x1366130c ^ arrby[j];
        }
        return (arrby[0] & 255 | (255 & arrby[1]) << 8 | (255 & arrby[2]) << 16 | (255 & arrby[3]) << 24);
    }

    /**
     * Same index mod 4 scheme as the privacy screen, with constants of its own; index 3 is
     * complemented.
     */
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] arrc = str.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (arrc[i] ^ 0x290ac));
                    break;
                }
                case 1: {
                    sb.append((char) (arrc[i] ^ 0x56b09e66));
                    break;
                }
                case 2: {
                    sb.append((char) (arrc[i] ^ 0x7bdee81a));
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
        this.addPreferencesFromResource(GB.getID(preferencesName, decodeString("").intern(), this));
    }
}
