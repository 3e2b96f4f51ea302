/*
 * Mutable record of one chat entry: its jid as a string, a locked flag and a position. All three
 * fields are public and set directly. No constructor is declared, so a new instance starts with
 * null, false and 0.
 */
package com.gb.atnfas;

public class HideChatsOb{
    public String chatJid;
    public boolean locked;
    public int position;

    // Byte-wise XOR mask of an int.
    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int i1 = 0; i1 < is.length; i1++) {
            is[i1] ^= 0x2985c4b0;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (cs[i] ^ 0x44cb6));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (cs[i] ^ 0x587e8ee6));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (cs[i] ^ 0xb7508a3d));
                        break;
                    }
                default:
                    {
                        builder.append((char) ~cs[i]);
                        break;
                    }
            }
        }
        return builder.toString();
    }
}
