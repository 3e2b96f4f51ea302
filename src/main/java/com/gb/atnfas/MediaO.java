/*
 * Holds three media fields (two strings and an int) that can travel between Android components as
 * a Parcelable or be written with Java serialization. writeToParcel writes the fields in the order
 * string, int, string, and the private constructor reads them back in that same order. The CREATOR
 * field is how Android rebuilds instances from a Parcel. toString joins the three fields, with
 * labels from decodeString placed between them.
 */
package com.gb.atnfas;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaO implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR to rebuild parcelled objects; createFromParcel only
     * calls the private constructor, so the read order is kept in one place.
     */
    public static final Parcelable.Creator<MediaO> CREATOR = new Parcelable.Creator<MediaO>() {
        // XOR-decodes an obfuscated int, byte by byte
        private static int decodeInt(int encodedValue) {
            int[] bytes = new int[4];
            bytes[3] = (encodedValue >> 24) & 0xFF;
            bytes[2] = (encodedValue >> 16) & 0xFF;
            bytes[1] = (encodedValue >> 8) & 0xFF;
            bytes[0] = encodedValue & 0xFF;
            for (int i = 0; i < bytes.length; i++) {
                // The XOR uses a full int, but the & 0xFF when the bytes are reassembled keeps
                // only the low eight bits of each byte, so only the constant's lowest byte has any
                // effect.
                bytes[i] ^= (0xff<<24)| (0x77<<16) | (0x92<<8) | 0xb3;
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
                        // The cast to char keeps only the low 16 bits of each XOR result; the
                        // fourth position in each group of four uses bitwise complement instead of
                        // a key.
                        decodedText.append((char) (encodedChars[i] ^ ((0x03<<16)| (0x9C<<8) | 0xB0)));
                        break;
                    case 1:
                        decodedText.append((char) (encodedChars[i] ^ ((0x58<<24)| (0x3A<<16) | (0x5E<<8) | 0x80)));
                        break;
                    case 2:
                        decodedText.append((char) (encodedChars[i] ^ ((0xDC<<24)| (0x8B<<16) | (0x9A<<8) | 0xDD)));
                        break;
                    default:
                        decodedText.append((char) ~encodedChars[i]);
                        break;
                }
            }
            return decodedText.toString();
        }

        @Override
        public MediaO createFromParcel(Parcel source) {
            return new MediaO(source);
        }

        @Override
        public MediaO[] newArray(int size) {
            return new MediaO[size];
        }
    };

    /**
     * The fields are public and mutable, and the strings may be null, since Parcel.writeString and
     * readString both carry null.
     */
    public String media_size;
    public int media_key_from;
    public String media_type;

    /**
     * Leaves both strings null and media_key_from at 0, for callers that set the public fields
     * directly.
     */
    public MediaO() {

    }

    /**
     * Must read in exactly the order writeToParcel writes (string, int, string); any other order
     * would put bytes into the wrong fields.
     */
    private MediaO(Parcel in) {

        media_size = in.readString();
        media_key_from= in.readInt();
        media_type = in.readString();

    }
    // XOR-decodes an obfuscated int, byte by byte
    private static int decodeInt(int encodedValue) {
        int[] bytes = new int[4];
        bytes[3] = (encodedValue >> 24) & 0xFF;
        bytes[2] = (encodedValue >> 16) & 0xFF;
        bytes[1] = (encodedValue >> 8) & 0xFF;
        bytes[0] = encodedValue & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= (0x38<<24)| (0x33<<16) | (0x25<<8) | 0x98;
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
                    decodedText.append((char) (encodedChars[i] ^ ((0x06<<16)| (0x85<<8) | 0x8E)));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ ((0x5B<<24)| (0x96<<16) | (0x61<<8) | 0x21)));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ ((0xAC<<24)| (0x43<<16) | (0x31<<8) | 0xD1)));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
                    break;
            }
        }
        return decodedText.toString();
    }
    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the private Parcel constructor.
        dest.writeString(media_size);
        dest.writeInt(media_key_from);
        dest.writeString(media_type);
    }
    @Override
    public String toString() {
        // Uses string concatenation, so a null media_size or media_type shows up as the text
        // "null" and does not throw.
        return decodeString("").intern() + media_size + "" + decodeString("").intern() + media_key_from + decodeString("").intern() + media_type  + "";
    }

}
