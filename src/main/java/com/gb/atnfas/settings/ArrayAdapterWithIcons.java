/*
 * Backs a list in which each row pairs a string from the given array with an icon picked by the
 * same position from a typed-array resource. The constructor hands the item array and a layout id
 * from GB.getID to ArrayAdapter. getView builds each row by inflating a layout id from GB.getID,
 * finding a text view and an image view in it, and filling both from the row position.
 */
package com.gb.atnfas.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

/**
 * This Class Creates Fun ArrayAdpter With Icons
 */
public class ArrayAdapterWithIcons extends ArrayAdapter<String> {

    /**
     * Held here so getView can read labels directly by position instead of going through getItem.
     */
    private final String[] stringList;
    /**
     * Resource id of a typed array whose entry at each position is the icon for the row at that
     * position.
     */
    private final int arrayId;

    public
    ArrayAdapterWithIcons(Context context, String[] itemList, int arrayId) {
        super(context, GB.getID(decodeString(""
        ).intern(),decodeString("").intern(),context), itemList);
        this.stringList = itemList;
        this.arrayId = arrayId;
    }

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0x324f3ecb;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // Picks one of four transforms by index modulo 4, and every fourth char is bit-inverted
        // instead of xored; the char cast keeps only the low 16 bits of each xor.
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x25653)); break;
                case 1: builder.append((char) (chars[index] ^ 0x56a041dc)); break;
                case 2: builder.append((char) (chars[index] ^ 0x456d271d)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(GB.getID(decodeString(""
        ).intern(),decodeString("").intern(),getContext()), null);

        TextView textView = mView.findViewById(GB.getid(decodeString(""
        ).intern()));
        ImageView imageView = mView.findViewById(GB.getid(decodeString(""
        ).intern()));

        // The typed array is obtained for each row and recycled right after one id is read, so no
        // TypedArray is held between calls.
        TypedArray imgs = getContext().getResources().obtainTypedArray(arrayId);
        // A position with no resource entry yields the default 0.
        imageView.setImageResource(imgs.getResourceId(position, 0));
        imgs.recycle();

        // With an empty label array, the text view keeps whatever the inflated layout put in it.
        if (stringList.length > 0) textView.setText(stringList[position]);
        return mView;
    }
}
