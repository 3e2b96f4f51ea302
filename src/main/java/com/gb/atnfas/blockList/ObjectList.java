/*
 * Holds one immutable record of a receipt number, a date as a long, a clock string and an int
 * type, set once in the constructor and read through package-private getters. It implements
 * Serializable so whole instances can be written out, and toString joins all four fields behind
 * decoded labels.
 */
package com.gb.atnfas.blockList;

import java.io.Serializable;

public class ObjectList implements Serializable {

    private  final String receipt_number;
    private final long date;
    private  final String clock;
    private  final int type;

    public ObjectList(String receipt_number,long date,String clock,int type){
        this.date = date;
        this.clock = clock;
        this.receipt_number =receipt_number;
        this.type = type;

    }

    /**
     * These getters are package-private, so only classes in this package, such as BlockListView
     * and BlockListActivity, can read the fields.
     */
    String getClock() {
        return clock;
    }
    long getDate() {
        return date;
    }

    String getReceipt_number() {
        return receipt_number;
    }


    int getType() {
        return type;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String n) {
        // The output keeps the input's length; each char is XORed by the key at its index modulo
        // 4, and the fourth key flips all sixteen bits.
        StringBuilder sb = new StringBuilder();
        char[] charArray = n.toCharArray();
        int i;

        for (i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x3f273));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x5857731f));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x44a5ee59));
                    break;
                default:
                    sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                    break;
            }
        } //end for-loop

        return sb.toString();
    }

    /**
     * Only the key's low byte reaches each 8-bit slot, so every byte of n is flipped by the same
     * value in place.
     */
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
            obscured[i] ^= 0xedf8c075;
        }

        outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                ((obscured[1] & 0xFF) << 8) |
                ((obscured[2] & 0xFF) << 16) |
                ((obscured[3] & 0xFF) << 24);
        return outInt;
    } //end decodeInt method

    /**
     * Concatenates label, clock, label, date, label, receipt number, label and type in that order;
     * the empty string literals between the parts add nothing.
     */
    @Override
    public String toString() {
        return decodeString("").intern()+ clock + "" +decodeString("").intern()+ date + "" +
                decodeString("").intern()+ receipt_number + "" + decodeString("").intern()+ type + "";
    }
}
