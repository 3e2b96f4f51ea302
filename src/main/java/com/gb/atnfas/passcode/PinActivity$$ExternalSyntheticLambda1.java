/*
 * Turns a long press into a call to onDeleteLongClicked on the PinActivity it was built with, and
 * returns that method's result.
 */
package com.gb.atnfas.passcode;

import android.view.View;

public final /* synthetic */ class PinActivity$$ExternalSyntheticLambda1 implements View.OnLongClickListener {
    /**
     * Activity that receives the long press, set once by the constructor and final afterwards.
     */
    public final /* synthetic */ PinActivity f$0;

    /**
     * Stores the activity to call back. The listener holds no other state.
     */
    public /* synthetic */ PinActivity$$ExternalSyntheticLambda1(PinActivity pinActivity) {
        this.f$0 = pinActivity;
    }

    // Decodes an obfuscated int constant.
    private static int unmaskInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x568ceaa7;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String unmaskString(String masked) {
        StringBuilder builder = new StringBuilder();
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x35fc0));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x5829ea9e));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x4f2aba68));
                    break;
                default:
                    builder.append((char) ~chars[index]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns onDeleteLongClicked's result, which is always true. Under Android's long-click
        // contract, true consumes the press, so the same gesture does not also fire the view's
        // ordinary click handler.
        return this.f$0.onDeleteLongClicked(view);
    }
}
