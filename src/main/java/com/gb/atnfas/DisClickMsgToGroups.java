/*
 * Click listener that ignores the Conversation passed to it and, on every click, shows the text
 * from GB.msg_to_Groups_toast() through GB.MakeText. The two decode helpers use the same byte and
 * per-position char masks as Dialer's, with their own constants, and onClick calls neither of
 * them.
 */
package com.gb.atnfas;

import android.view.View;

import com.dallenix.Conversation;

public class DisClickMsgToGroups implements View.OnClickListener {
    public DisClickMsgToGroups(Conversation conversation)
    {}

    /**
     * Only the constant's low byte, 0x8D, is applied to each of the four bytes.
     */
    private static int decodeInt(int x){
        int[] y = new int[4];
        y[0] = (int) (x & 0xFF);
        y[1] = (int) ((x >> 8) & 0xFF);
        y[2] = (int) ((x >> 16) & 0xFF);
        y[3] = (int) ((x >> 24) & 0xFF);
        for(int i =0; i< y.length; i++){
            y[i] = (int) (y[i] ^ 0x3d90498d);
        }
        return (int) (y[0] & 0xFF | (y[1] & 0xFF) << 8
                      | (y[2] & 0xFF) << 16 | (y[3] & 0xFF) << 24);
    }

    /**
     * Chars in positions 0 to 2 are XORed with the low 16 bits of their constant, and every fourth
     * char is inverted.
     */
    private static String decodeString(String s1) {
        StringBuilder sb = new StringBuilder();
        char[] c = s1.toCharArray();
        for (int s = 0; s < c.length; s++) {
            switch (s%4){

                case 0:

                    sb.append((char) (c[s] ^ 0x44c63));

                    break;
                case 1:

                    sb.append((char) (c[s] ^ 0x587e8b4b));
                    break;
                case 2:

                    sb.append((char) (c[s] ^ 0xb750195e));
                    break;
                default:

                    sb.append((char)~c[s]);
            }

        }
        return  sb.toString();
    }
    @Override
    public void onClick(View v) {
        GB.MakeText(GB.msg_to_Groups_toast());
    }



}
