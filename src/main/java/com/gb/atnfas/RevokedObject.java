/*
 * Immutable Serializable record of one message, with its sender name and jid, its text, two times,
 * a key id, two numeric ids and a type. Each value is set once by the constructor and read back
 * through getters, with no logic of its own. Some constructor parameter names differ from the
 * fields they fill.
 */
package com.gb.atnfas;

import java.io.Serializable;

public class RevokedObject implements Serializable {

    /**
     * A numeric time; deletedDate is held as a String, so the two cannot be compared without
     * converting.
     */
    private final long date;
    private final String jid;
    private final String keyId;
    private final int type;
    private final String name;
    /**
     * Filled from the constructor argument messageNumberRow.
     */
    private final long rowId;
    private final String deletedDate;
    /**
     * Filled from the constructor argument deletedMsgId.
     */
    private final long id;
    private final String msg;

    /**
     * Arguments are positional, with five Strings and three longs, so swapped arguments of the
     * same type compile without error. msgDate goes to date, messageNumberRow to rowId and
     * deletedMsgId to id.
     */
    public RevokedObject(String name, String jid, String msg, long msgDate, String deletedDate, String keyId, long messageNumberRow, long deletedMsgId, int type) {
        this.date = msgDate;
        this.deletedDate = deletedDate;
        this.name = name;
        this.jid = jid;
        this.keyId = keyId;
        this.rowId = messageNumberRow;
        this.id = deletedMsgId;
        this.type = type;
        this.msg = msg;
    }
    // XOR-decodes an obfuscated int, byte by byte
    private static int decodeInt(int encodedValue) {
        int[] bytes = new int[4];
        bytes[3] = (encodedValue >> 24) & 0xFF;
        bytes[2] = (encodedValue >> 16) & 0xFF;
        bytes[1] = (encodedValue >> 8) & 0xFF;
        bytes[0] = encodedValue & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF on reassembly leaves only the lowest byte of this constant in
            // effect.
            bytes[i] ^= (0x8c<<24)| (0x15<<16) | (0xa7<<8) | 0x5e;
        }
        encodedValue = bytes[0] & 0xFF |
                (bytes[1] & 0xFF) << 8 |
                (bytes[2] & 0xFF) << 16 |
                (bytes[3] & 0xFF) << 24;
        return encodedValue;
    }
    // XOR-decodes an obfuscated string with a key cycling over four positions
    private static String decodeString(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ ((0x05<<16)| (0x0D<<8) | 0xF0)));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ ((0x59<<24)| (0xEC<<16) | (0xDE<<8) | 0xC5)));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ ((0xE0<<24)| (0x30<<16) | (0xDC<<8) | 0x16)));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
                    break;
            }
        }
        return decodedText.toString();
    }
    /**
     * Returns the value passed as msgDate.
     */
    public long getDate() {
        return date;
    }

    /**
     * Returns the text exactly as given to the constructor; it is never parsed here.
     */
    public String getDeletedDate() {
        return deletedDate;
    }

    /**
     * Returns the value passed as deletedMsgId, not messageNumberRow.
     */
    public long getId() {
        return id;
    }

    public String getJid() {
        return jid;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the value passed as messageNumberRow.
     */
    public long getRowId() {
        return rowId;
    }

    public int getType() {
        return type;
    }

}
