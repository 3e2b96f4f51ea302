/*
 * Shows a DatePickerDialog that opens on a year, month and day taken from the fragment's arguments
 * and reports the chosen date to a listener. Callers must call setArguments with the three ints
 * and setCallBack with the listener before the dialog is created, because onCreateDialog reads
 * both fields at that moment.
 */
package com.gb.atnfas.scheduler;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DatePickerFragment extends DialogFragment {
    /**
     * Set by setCallBack and handed to the dialog as is; onCreateDialog passes whatever this holds
     * when the dialog is built.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Passed to the dialog unchanged, so it follows DatePickerDialog's convention of months
     * counted from 0.
     */
    private int month;
    private int day;
    private int year;

    // Decodes an obfuscated int constant byte by byte.
    private static int deobfuscate3(int input) {
        int key1 = 0x39a5af;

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
        int key1 = 0x4cd42;
        int key2 = 0x59d21c77;
        int key3 = 0x7b3b02dd;
        dataBuilt = new StringBuilder();
        char[] chars = input.toCharArray();
        // Characters at index 0, 1 and 2 mod 4 are XORed with key1, key2 and key3, and those at
        // index 3 are bit-inverted. The char cast keeps only the low 16 bits.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    dataBuilt.append((char) (chars[i] ^ key1));
                    break;
                case 1:
                    dataBuilt.append((char) (chars[i] ^ key2));
                    break;
                case 2:
                    dataBuilt.append((char) (chars[i] ^ key3));
                    break;
                default:
                    dataBuilt.append((char) ~chars[i]);
                    break;
            }
        }
        return dataBuilt.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        // The arguments follow the constructor's year, month, day order; swapping month and day
        // would open the picker on the wrong date.
        return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The fields are filled as soon as the arguments are set. Bundle.getInt returns 0 for any
        // key that is absent, so a missing value opens the picker on 0 for that field.
        year = args.getInt(deobfuscate2("").intern());
        month = args.getInt(deobfuscate2("").intern());
        day = args.getInt(deobfuscate2("").intern());
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        dateSetListener = onDate;
    }
}
