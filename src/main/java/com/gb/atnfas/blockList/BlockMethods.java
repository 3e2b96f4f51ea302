package com.gb.atnfas.blockList;

import java.util.ArrayList;

public interface BlockMethods {
    ArrayList<ObjectList> getBlockList();

    // Decodes an obfuscated string literal
    private static String decodeString(String n) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = n.toCharArray();
        int i;

        for (i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x4cb18));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x59d208fe));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x7b2f315b));
                    break;
                default:
                    sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                    break;
            }
        } //end for-loop

        return sb.toString();
    }

    private static int decodeInt(int n) {
        int[] obscured = new int[4]; //int is 32 bits, sep into 4 blocks of 8 bits
        int outInt;
        int i;

        //grab each byte in proper software Endian (little endian)
        obscured[3] = (n >> 24) & 0xFF;  //AND with 11111111 to zero out sign-extension
        obscured[2] = (n >> 16) & 0xFF;
        obscured[1] = (n >> 8) & 0xFF;
        obscured[0] = (n) & 0xFF;

        for (i = 0; i < obscured.length; i++) { //XOR against key
            obscured[i] ^= 0x8dc8947a;
        }

        outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                ((obscured[1] & 0xFF) << 8) |
                ((obscured[2] & 0xFF) << 16) |
                ((obscured[3] & 0xFF) << 24);
        return outInt;
    } //end decodeInt method
}
