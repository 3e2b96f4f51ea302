/*
 * Shows one list row per entry in the owning activity's objectAlerts list. Each row gets its
 * recipients' display names, the date and clock, the message text, a frequency label and an icon.
 * The adapter keeps no data of its own: getCount and getView both read the activity's list
 * directly, so rows always reflect whatever that list holds when the ListView asks. Layout, view
 * ids, string arrays and drawables are all looked up by name at runtime through GB helpers.
 */
package com.gb.atnfas.scheduler;

import X.JidUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AdapterScheduler extends ArrayAdapter {
    /**
     * The owning activity supplies the inflater, resources, context and the alert list read by
     * every method here.
     */
    private final SchedulerMessageActivity schedulerMessageActivity;

    // Decodes an obfuscated int constant byte by byte.
    private static int deobfuscate3(int input) {
        int key1 = 0xecbc061b;

        byte[] encryptedBytes = new byte[4];
        encryptedBytes[3] = (byte) (input >> 24 & 255);
        encryptedBytes[2] = (byte) (input >> 16 & 255);
        encryptedBytes[1] = (byte) (input >> 8 & 255);
        encryptedBytes[0] = (byte) (input & 255);
        for (int i = 0; i < encryptedBytes.length; i++) {
            encryptedBytes[i] = (byte) (encryptedBytes[i] ^ key1);
        }
        return (encryptedBytes[0] & 255) | ((encryptedBytes[1] & 255) << 8) | ((encryptedBytes[2] & 255) << 16) | ((encryptedBytes[3] & 255) << 24);
    }

    // Decodes an obfuscated string constant, cycling through four keys.
    private static String deobfuscate2(String input) {
        StringBuilder dataBuilt;
        int key2 = 0xa2b75bf;
        int key3 = 0x5a287265;
        int key4 = 0x5c625;
        dataBuilt = new StringBuilder();
        char[] chars = input.toCharArray();
        // Each character is transformed by its index mod 4: indexes 0, 1 and 2 are XORed with
        // key4, key3 and key2, and index 3 is bit-inverted; for example index 6 gives 6 % 4 = 2,
        // so key2. The cast to char keeps only the low 16 bits, so only the low half of each key
        // affects the result.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    dataBuilt.append((char) (chars[i] ^ key4));
                    break;
                case 1:
                    dataBuilt.append((char) (chars[i] ^ key3));
                    break;
                case 2:
                    dataBuilt.append((char) (chars[i] ^ key2));
                    break;
                default:
                    dataBuilt.append((char) ~chars[i]);
                    break;
            }
        }
        return dataBuilt.toString();
    }

    AdapterScheduler(SchedulerMessageActivity schedulerMessageActivity) {
        // No item list is given to ArrayAdapter, so its own backing list stays empty and the
        // getCount override below supplies the real size.
        super(schedulerMessageActivity, GB.getlayout(deobfuscate2("").intern(), schedulerMessageActivity));
        this.schedulerMessageActivity = schedulerMessageActivity;
    }

    @Override
    public int getCount() {
        // The size comes straight from the activity's list, so the ListView follows changes to it
        // rather than the adapter's unused backing list.
        return schedulerMessageActivity.objectAlerts.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = schedulerMessageActivity.getLayoutInflater();
        // Every call inflates a fresh row from the named layout, and the view passed in is not
        // reused.
        View rowview = inflater.inflate(GB.getlayout(deobfuscate2("").intern(), schedulerMessageActivity), null);

        TextView txtCont = (TextView) rowview.findViewById(GB.getid(deobfuscate2("").intern(), schedulerMessageActivity));
        TextView txtDate = (TextView) rowview.findViewById(GB.getid(deobfuscate2("").intern(), schedulerMessageActivity));
        TextView txtMessage = (TextView) rowview.findViewById(GB.getid(deobfuscate2("").intern(), schedulerMessageActivity));
        TextView txtTime = (TextView) rowview.findViewById(GB.getid(deobfuscate2("").intern(), schedulerMessageActivity));
        ImageView imgFreq = (ImageView) rowview.findViewById(GB.getid(deobfuscate2("").intern(), schedulerMessageActivity));
        if (schedulerMessageActivity.objectAlerts != null) {
            StringBuilder names = new StringBuilder();
            // The stored recipient field holds several recipients joined by a separator, which is
            // split into one entry per recipient.
            String selectedRecipients = schedulerMessageActivity.objectAlerts.get(position).getReceipt_name();
            List<String> listReceipts = new ArrayList<String>(Arrays.asList(selectedRecipients.split(deobfuscate2("").intern())));
            int listSize = listReceipts.size();
            for (int i = 0; i < listReceipts.size(); i++) {
                // An entry that contains the marker is cut just before the marker's last
                // occurrence, and the remaining text is looked up as a number with
                // GB.getContactName. Any other entry is treated as a JID and resolved to a display
                // name through GB's contact lookup.
                if (listReceipts.get(i).contains(deobfuscate2("").intern())) {
                    String receiptNo = listReceipts.get(i).substring(0, listReceipts.get(i).lastIndexOf(deobfuscate2("").intern()));
                    String receiptName = GB.getContactName(getContext(), receiptNo);
                    names.append(receiptName);
                } else {
                    names.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.getJid(listReceipts.get(i)))));
                }
                // A separator goes after each name except the last: with three entries it is
                // appended after i = 0 and i = 1 but not after i = 2. The listSize > 1 test is
                // already implied by listSize > i + 1.
                if (listSize > 1 && listSize > i + 1) {
                    names.append(deobfuscate2("").intern());
                }
            }

            txtCont.setText(names);
        }
        String date = schedulerMessageActivity.objectAlerts.get(position).getDate();
        String clock = schedulerMessageActivity.objectAlerts.get(position).getClock();
        // Date and clock are shown together in one view, joined by a separator.
        txtDate.setText(new StringBuilder(date).append(deobfuscate2("").intern()).append(clock));
        txtMessage.setText(schedulerMessageActivity.objectAlerts.get(position).getText_message());
        // The label array is resolved by resource name and type; indexes 0 to 4 are read below, so
        // it must hold at least as many entries as the highest index that a stored type maps to.
        String[] types = schedulerMessageActivity.getResources().getStringArray(GB.getID(deobfuscate2("").intern(), deobfuscate2("").intern(), schedulerMessageActivity));

        // Map the stored frequency type to the index of its label
        String frequencyType = schedulerMessageActivity.objectAlerts.get(position).getFrequency_type();
        int typeIndex = -1;
        // A hash match alone sets nothing; the equals check is still needed because different
        // strings can share a hash code. Any type that matches none of the cases leaves typeIndex
        // at -1.
        switch (frequencyType.hashCode()) {
            case -791707519:
                if (frequencyType.equals(deobfuscate2("").intern())) {
                    typeIndex = 2;
                }
                break;
            case -734561654:
                if (frequencyType.equals(deobfuscate2("").intern())) {
                    typeIndex = 4;
                }
                break;
            case 3415681:
                if (frequencyType.equals(deobfuscate2("").intern())) {
                    typeIndex = 0;
                }
                break;
            case 95346201:
                if (frequencyType.equals(deobfuscate2("").intern())) {
                    typeIndex = 1;
                }
                break;
            case 1236635661:
                if (frequencyType.equals(deobfuscate2("").intern())) {
                    typeIndex = 3;
                }
                break;
            default:
                break;
        }
        // When typeIndex is -1, no case runs and txtTime keeps whatever text the layout gives it.
        switch (typeIndex) {
            case 0:
                txtTime.setText(types[0]);
                break;
            case 1:

                txtTime.setText(types[1]);
                break;
            case 2:

                txtTime.setText(types[2]);
                break;
            case 3:

                txtTime.setText(types[3]);
                break;
            case 4:

                txtTime.setText(types[4]);
                break;
            default:
                break;
        }

        // The icon comes from one fixed drawable name, so every row shows the same image whatever
        // its frequency type.
        imgFreq.setImageResource(GB.getdrawable(deobfuscate2("").intern(), schedulerMessageActivity));
        return rowview;
    }
}
