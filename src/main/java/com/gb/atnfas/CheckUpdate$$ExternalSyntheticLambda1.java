/*
 * A stateless click listener, shared through INSTANCE, that forwards each press to
 * CheckUpdate.doNothing. The button therefore only closes the dialog through the platform's
 * default handling after a click.
 */
package com.gb.atnfas;

import android.content.DialogInterface;

public final class CheckUpdate$$ExternalSyntheticLambda1 implements DialogInterface.OnClickListener {
    /**
     * The single shared instance; the private constructor prevents any other from being made.
     */
    public static final CheckUpdate$$ExternalSyntheticLambda1 INSTANCE = new CheckUpdate$$ExternalSyntheticLambda1();

    private CheckUpdate$$ExternalSyntheticLambda1() {
    }

    /**
     * Each of the four bytes is XORed with the constant, but the & 0xFF mask leaves only its low
     * byte in effect. The bytes are rebuilt in their original positions, so a second call undoes
     * the first.
     */
    private static int decryptInt(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 0xFF;
        bytes[2] = (i >> 16) & 0xFF;
        bytes[1] = (i >> 8) & 0xFF;
        bytes[0] = i & 0xFF;
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = bytes[i2] ^ 0xEA8D10B3;
        }
        int int0 = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
        return int0;
    }

    /**
     * The char transform is chosen by position mod 4: three positions use an XOR constant
     * truncated to 16 bits by the cast, and the fourth uses bitwise complement. Both are their own
     * inverse, so decoding twice yields the input.
     */
    private static String decryptString(String value) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = value.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x51CAB));
                    break;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x59EEA863));
                    break;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0xE328788B));
                    break;
                }
                default: {
                    sb.append((char) ~charArray[i]);
                    break;
                }
            }
        }
        return sb.toString();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CheckUpdate.doNothing(dialogInterface, i);
    }
}
