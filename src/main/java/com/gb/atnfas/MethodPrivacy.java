/*
 * Interface for a source of three contact lists (allowed, blocked and visible), each returned as a
 * List of the type data. Implementers supply all three getters. The private static helpers in the
 * interface body need Java 9 or later, and implementers cannot call them.
 */
package com.gb.atnfas;

import java.util.List;

public interface MethodPrivacy {
    // XOR-decodes an obfuscated int, byte by byte
    private static int decodeInt(int encodedValue) {
        int[] bytes = new int[4];
        bytes[3] = (encodedValue >> 24) & 0xFF;
        bytes[2] = (encodedValue >> 16) & 0xFF;
        bytes[1] = (encodedValue >> 8) & 0xFF;
        bytes[0] = encodedValue & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            // Only the constant's lowest byte matters, because each byte is masked with 0xFF when
            // reassembled.
            bytes[i] ^= (0x5d<<24)| (0x56<<16) | (0x60<<8) | 0x16;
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
                    decodedText.append((char) (encodedChars[i] ^ ((0x03<<16)| (0xDF<<8) | 0x18)));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ ((0x58<<24)| (0x55<<16) | (0x30<<8) | 0x65)));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ ((0x1D<<24)| (0xAD<<16) | (0x80<<8) | 0x7E)));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
                    break;
            }
        }
        return decodedText.toString();
    }
    /**
     * Implementers decide whether an empty list or null means none; nothing here sets that rule.
     */
    List<data> getAllowedList();

    List<data> getBlockedList();

    List<data> getVisibleList();

}
