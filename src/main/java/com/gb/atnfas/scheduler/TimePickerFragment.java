/*
 * Shows a TimePickerDialog preset to the hour and minute taken from the argument Bundle, and
 * reports the chosen time to the listener set through setCallBack. setArguments reads both values
 * at once, so it needs a non-null Bundle; missing keys give 0, which presets 00:00. setCallBack
 * should run before the dialog is created, because onCreateDialog passes whatever listener the
 * field holds at that moment.
 */
package com.gb.atnfas.scheduler;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

public class TimePickerFragment extends DialogFragment{

    /**
     * Stays 0 until setArguments runs.
     */
    private int hour;

    private int minute;

    TimePickerDialog.OnTimeSetListener onTimeSetListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog uses 12- or 24-hour display according to the device's current time-format
        // setting.
        return new TimePickerDialog(getActivity(), onTimeSetListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void setArguments(Bundle args) {

        // The hour and minute are copied into fields here, not read back in onCreateDialog.
        super.setArguments(args);
        hour = args.getInt(decodeString("").intern());
        minute = args.getInt(decodeString("").intern());
    }

    public void setCallBack(TimePickerDialog.OnTimeSetListener onTime) {

        onTimeSetListener = onTime;
    }

    // Decodes an obfuscated integer constant byte by byte.
    private static int decodeInt(int i) {
        int[] bytes = new int[4];
        bytes[3] = i >> 24 & 0xff;
        bytes[2] = i >> 16 & 0xff;
        bytes[1] = i >> 8 & 0xff;
        bytes[0] = i & 0xff;
        for (int n = 0; n < bytes.length; n++) {
            bytes[n] ^= 0x48994829;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++)
            switch (n % 4) {
            case 0:
                result.append((char) (chars[n] ^ 0x2ed97));
                break;
            case 1:
                result.append((char) (chars[n] ^ 0x56d7d1ab));
                break;
            case 2:
                result.append((char) (chars[n] ^ 0xee95ca3b));
                break;
            default:
                result.append((char) (~chars[n]));
            }
        return result.toString();
    }
}
