/*
 * Reacts to broadcast actions. One recognised action causes a fresh intent with a fixed action to
 * be broadcast again. For every intent that has a non-null action, GB.b is then called with the
 * context, whether or not the action matched. A second recognised action is detected but takes the
 * same path as an unknown one.
 */
package com.gb.atnfas.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gb.atnfas.GB;

public class NotificationReceiver extends BroadcastReceiver {

    // Decodes an obfuscated int constant byte by byte.
    private static int deobfuscate3(int input) {
        int key1 = 0xe8f853d;

        byte[] encryptedBytes = new byte[4];
        encryptedBytes[3] = (byte) (input >> 24 & 255);
        encryptedBytes[2] = (byte) (input >> 16 & 255);
        encryptedBytes[1] = (byte) (input >> 8 & 255);
        encryptedBytes[0] = (byte) (input & 255);
        for (int i = 0; i < encryptedBytes.length; i++) {
            encryptedBytes[i] = (byte) (encryptedBytes[i] ^ key1);
        }
        return (encryptedBytes[0] & 255) | ((encryptedBytes[1] & 255) << 8) | ((encryptedBytes[2] & 255) << 16) | ((encryptedBytes[3] & 255) << 24);
    }

    // Decodes an obfuscated string constant, cycling through four keys.
    private static String deobfuscate2(String input) {
        StringBuilder dataBuilt;
        int key2 = 0xd23f16e3;
        int key3 = 0x5a173c44;
        int key4 = 0x5859a;
        dataBuilt = new StringBuilder();
        char[] chars = input.toCharArray();
        // Index mod 4 selects the transform: XOR with key4, key3 or key2 for indexes 0 to 2, and
        // bit inversion for index 3. Only the low 16 bits of each key affect the result.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    dataBuilt.append((char) (chars[i] ^ key4));
                    break;
                case 1:
                    dataBuilt.append((char) (chars[i] ^ key3));
                    break;
                case 2:
                    dataBuilt.append((char) (chars[i] ^ key2));
                    break;
                default:
                    dataBuilt.append((char) ~chars[i]);
                    break;
            }
        }
        return dataBuilt.toString();
    }

    @Override
    public void onReceive(Context ct, Intent intent) {
        String action = intent.getAction();
        // A null action returns here, so GB.b is not called for it.
        if (action == null) return;
        // The outgoing intent is built on every call, but it is sent only when the action maps to
        // index 0.
        Intent i = new Intent(deobfuscate2("").intern());
        int actionIndex = -1;
        // The hash code picks the case, and equals confirms the match so that a different string
        // with the same hash is not taken for it. Unmatched actions keep -1.
        switch (action.hashCode()) {
            case 1016035244:
                if (action.equals(deobfuscate2("").intern())) {
                    actionIndex = 0;
                }
                break;
            case 1970416063:
                if (action.equals(deobfuscate2("").intern())) {
                    actionIndex = 1;
                }
                break;
            default:
                break;
        }
        // Index 1 and -1 both fall to the default branch, so only the first recognised action
        // sends a broadcast.
        switch (actionIndex) {
            case 0:
                ct.sendBroadcast(i);
                break;
            default:
                break;
        }
        // Runs after the switch for every non-null action, matched or not.
        GB.b(ct);
    }
}
