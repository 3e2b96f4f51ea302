/*
 * Shows the entries returned by GB.loadBlockList in a ListView. onCreate sets the layout, styles
 * the action bar title, loads the list through getBlockList and binds it through a BlockListView
 * adapter. The same list is kept in objectListArrayList, so the click listener can map a tapped
 * position back to its entry and open Conversation with that entry's receipt number as an extra.
 * Layouts, views and drawables are looked up by name at runtime through GB.getID rather than by
 * fixed resource constants.
 */
package com.gb.atnfas.blockList;

import X.BaseActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallenix.Conversation;
import com.gb.atnfas.GB;

import java.util.ArrayList;

/**
 * Implements BlockMethods by supplying getBlockList, which onCreate calls once to fill the screen.
 */
public class BlockListActivity extends BaseActivity implements BlockMethods {
    ListView listView;
    BlockListView adapter;
    /**
     * This is shared by the adapter and the click listener and must stay the list the adapter was
     * given, or a clicked position could index a different entry.
     */
    ArrayList<ObjectList> objectListArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString3("").intern(),decodeString3("").intern(),this));
        listView = findViewById(GB.getID(decodeString3("").intern(),decodeString3("").intern(),this));
        // A boolean setting chooses between a title tinted over its whole length with a color read
        // by key, and a plain title string; both go to A0J on the support action bar.
        if(GB.getBool(this,decodeString3("").intern())){
            SpannableString title=  new SpannableString(GB.getString(decodeString3("").intern()));
            title.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this,decodeString3("").intern())), 0, title.length(), 0);
            getSupportActionBar().A0J(title);
        }else{
            getSupportActionBar().A0J(GB.getString(decodeString3("").intern()));
        }
        GB.ActionBarColor(getSupportActionBar());
        GB.StatusNavColorContacts(getWindow(),223);
        // The list is loaded before the adapter is built, since the adapter keeps this list and
        // reads it on every getView.
        objectListArrayList = getBlockList();
        adapter = new BlockListView(this,objectListArrayList);
        listView.setAdapter(adapter);
        // The divider drawable is fetched by a looked-up id and applied before GB.styleView runs
        // on the list.
        Drawable divider = GB.getDrawable(this,GB.getID(decodeString3("").intern(),decodeString3("").intern(),this));
        listView.setDivider(divider);
        GB.styleView(listView);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Decodes an obfuscated string literal
            private static String decodeString(String n) {
                // Same per-index XOR scheme as decodeString3 below with its own keys; rotating by
                // i % 4 means characters 0, 4 and 8 share one key.
                StringBuilder sb = new StringBuilder();
                char[] charArray = n.toCharArray();
                int i;

                for (i = 0; i < charArray.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (charArray[i] ^ 0x20cf6));
                            break;
                        case 1:
                            sb.append((char) (charArray[i] ^ 0x56848ef8));
                            break;
                        case 2:
                            sb.append((char) (charArray[i] ^ 0xdef02184));
                            break;
                        default:
                            sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                            break;
                    }
                } //end for-loop

                return sb.toString();
            }

            // Because of the final 0xFF masks, each byte of n is flipped only by the key's low
            // byte and keeps its position.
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
                    obscured[i] ^= 0xc1b179c7;
                }

                outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                        ((obscured[1] & 0xFF) << 8) |
                        ((obscured[2] & 0xFF) << 16) |
                        ((obscured[3] & 0xFF) << 24);
                return outInt;
            } //end decodeInt method

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap opens Conversation only when GB.IsGB equals the decoded string; otherwise
                // it does nothing. Position i indexes objectListArrayList directly, matching the
                // adapter, whose getItemId also returns the position.
                if(GB.IsGB.equals(decodeString("").intern())){

                    Intent intent = new Intent(BlockListActivity.this,Conversation.class);
                    String receipt_number = objectListArrayList.get(i).getReceipt_number();
                    intent.putExtra(decodeString("").intern(),receipt_number);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public ArrayList<ObjectList> getBlockList() {

        // The list from GB.loadBlockList is returned as is, with no copy or filtering here.
        return GB.loadBlockList();
    }

    // Decodes an obfuscated string literal
    private static String decodeString3(String n) {
        // Each char is XORed with the key picked by its index modulo 4 and cast back to char, so
        // only each key's low 16 bits count and the length is unchanged.
        StringBuilder sb = new StringBuilder();
        char[] charArray = n.toCharArray();
        int i;

        for (i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x2167b));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x568589a9));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xdf5061e7));
                    break;
                default:
                    sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                    break;
            }
        } //end for-loop

        return sb.toString();
    }

    /**
     * Splits n into four bytes, flips each by the key's low byte, and rebuilds them in the same
     * little-endian positions.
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
            obscured[i] ^= 0xdfaf5477;
        }

        outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                ((obscured[1] & 0xFF) << 8) |
                ((obscured[2] & 0xFF) << 16) |
                ((obscured[3] & 0xFF) << 24);
        return outInt;
    } //end decodeInt method

}
