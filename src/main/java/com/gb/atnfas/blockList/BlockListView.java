/*
 * Adapts a list of ObjectList entries to ListView rows. Each row shows a contact name looked up
 * from the entry's receipt number, a fixed status string, a photo and the entry's date formatted
 * as text. A layout is inflated only when no recycled view is passed in. The fields are filled
 * only when GB.IsGB equals a decoded string; otherwise a recycled row keeps whatever text it held
 * before.
 */
package com.gb.atnfas.blockList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BlockListView  extends BaseAdapter {
    private final ArrayList<ObjectList> objectListArrayList;
    /**
     * These are overwritten on each getView call, so they hold only the last bound row's values
     * and carry no per-row state.
     */
    String receipt_number,phoneName;
    private final Activity activity;

    public BlockListView(Activity activity, ArrayList<ObjectList> objectList) {
        this.activity = activity;
        this.objectListArrayList = objectList;

    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of throwing.
        if (objectListArrayList != null) {
            return objectListArrayList.size();

        } else {
            return 0;
        }
    }

    /**
     * Returns the boxed position, not the ObjectList at it; code that needs the entry indexes the
     * list directly.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is given; a reused view has its children looked up
        // again below.
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(GB.getID(decodeString3("").intern(),decodeString3("").intern(),activity),null);
        }
        TextView contactName = view.findViewById(GB.getID(decodeString3("").intern(),decodeString3("").intern(),activity));
        TextView status = view.findViewById(GB.getID(decodeString3("").intern(),decodeString3("").intern(),activity));
        TextView time = view.findViewById(GB.getID(decodeString3("").intern(),decodeString3("").intern(),activity));
        ImageView contactImage = view.findViewById(GB.getID(decodeString3("").intern(),decodeString3("").intern(),activity));
        // This child is set visible on every bind, including on recycled rows.
        view.findViewById(GB.getid(decodeString3("").intern(),activity)).setVisibility(View.VISIBLE);
        GB.styleNameText(contactName);
        GB.styleStatusText(status);
        GB.styleView(view);
        if(GB.IsGB.equals(decodeString3("").intern())) {
            receipt_number = objectListArrayList.get(i).getReceipt_number();
            // A decoded substring is removed from the receipt number before the name lookup, while
            // the photo lookup below uses the number unchanged.
            phoneName = GB.getContactName(activity,receipt_number.replace(decodeString3("").intern(), ""));
            contactName.setText(phoneName);
            status.setText(GB.getString(decodeString3("").intern()));
            GB.getPhotoLoader().A04(activity,decodeString3("").intern()).A08(contactImage,GB.getContact(receipt_number));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString3("").intern());
            // getDate is read as epoch milliseconds, as the Date(long) constructor expects.
            Date date = new Date(objectListArrayList.get(i).getDate());
            time.setText(simpleDateFormat.format(date));

        }
        return view;
    }

    // Decodes an obfuscated string literal
    private static String decodeString3(String n) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = n.toCharArray();
        int i;

        for (i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x3638e));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x582a5c19));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x4f548d28));
                    break;
                default:
                    sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                    break;
            }
        } //end for-loop

        return sb.toString();
    }

    /**
     * Flips every byte of n by the key's low byte, because each slot is masked to 8 bits, and
     * keeps the byte order.
     */
    private static int decodeInt3(int n) {
        int[] obscured = new int[4]; //int is 32 bits, sep into 4 blocks of 8 bits
        int outInt;
        int i;

        //grab each byte in proper software Endian (little endian)
        obscured[3] = (n >> 24) & 0xFF;  //AND with 11111111 to zero out sign-extension
        obscured[2] = (n >> 16) & 0xFF;
        obscured[1] = (n >> 8) & 0xFF;
        obscured[0] = (n) & 0xFF;

        for (i = 0; i < obscured.length; i++) { //XOR against key
            obscured[i] ^= 0x95a4c0cc;
        }

        outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                ((obscured[1] & 0xFF) << 8) |
                ((obscured[2] & 0xFF) << 16) |
                ((obscured[3] & 0xFF) << 24);
        return outInt;
    } //end decodeInt method
}
