/*
 * Wraps another click listener so that a tap first runs it and then closes the bottom sheet it was
 * built with. Both references are set once by the package-private constructor. A null sheet is
 * allowed and skips only the dismiss step, and the two decoding helpers play no part in the click
 * path.
 */
package com.gb.atnfas;

import X.BottomSheet;

import android.view.View;

public class ConfirmStickers implements View.OnClickListener{

    BottomSheet mBottomSheetDialog;
    View.OnClickListener onClickListener;

    ConfirmStickers(BottomSheet mBottomSheetDialog, View.OnClickListener onClickListener) {
        this.mBottomSheetDialog = mBottomSheetDialog;
        this.onClickListener = onClickListener;
    }

    /**
     * Flips each of the four bytes with the constant's low byte and keeps byte order, so the
     * transform undoes itself.
     */
    private static int decryptInt(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 0xFF;
        bytes[2] = (i >> 16) & 0xFF;
        bytes[1] = (i >> 8) & 0xFF;
        bytes[0] = i & 0xFF;
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = bytes[i2] ^ 0xF7C13C65;
        }
        int int0 = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
        return int0;
    }

    /**
     * Applies a position-dependent XOR or complement to each char; applying it twice restores the
     * original string.
     */
    private static String decryptString(String value) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = value.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x4409C));
                    break;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x5873A23F));
                    break;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0x877807D5));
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
    public void onClick(View v){
        onClickListener.onClick(v);
        if(mBottomSheetDialog!=null)
            mBottomSheetDialog.dismiss();
    }

}
