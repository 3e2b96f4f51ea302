/*
 * An adapter that renders a list of key/value entries as contact rows, one row per entry. getView
 * reuses or inflates a row and strips one of two markers from the entry key to get a contact id.
 * It then shows either a display name with the contact's status, or a name found by contact lookup
 * with the number line hidden, and binds an avatar. When the GB.IsGB check fails, it shows the key
 * without its marker and the raw value. name, jid, displayName and isUnknown are fields
 * overwritten on each getView call and shared by every row.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.ContactItem;
import X.TextFormatter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomPrivacyView extends BaseAdapter {
  private Activity activity;
  private List<data> entries;
  String name,jid,displayName;
  boolean isUnknown;
  public CustomPrivacyView(Activity activity, List<data> entries) {
    this.activity = activity;
    this.entries = entries;
  }
    public int getCount() {
        return entries.size();
    }

    /**
     * Returns the position itself, boxed, not the entry; callers that need the data must index the
     * list they passed in.
     */
    public Object getItem(int position) {
        return position;
                }

                    public long getItemId(int position) {
                        return position;
                        }

                            public View getView(int position, View convertView, ViewGroup parent) {
                                View vi = convertView;
                                // A row is inflated only when the list has no recycled view to
                                // reuse; it is inflated with no parent.
                                if (convertView == null)
                                    {
                                        vi = LayoutInflater.from(activity).inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), activity), null);
                                    }

                                TextView username = (TextView) vi.findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), activity));
                                TextView usernumber = (TextView) vi.findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), activity));
                                ImageView imageProfile = (ImageView) vi.findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), activity));

                                GB.g(username);
                                GB.e(usernumber);
                                GB.a5(vi);
                                if (GB.IsGB.equals(decodeString("").intern()))
                                    {
                                        // The marker found in the key decides which marker is
                                        // stripped to get jid; a second marker inside jid, when
                                        // present, gives name and marks the contact as known.
                                        if (entries.get(position).key.contains(decodeString("").intern()))
                                        {
                                            jid = entries.get(position).key.replace(decodeString("").intern(), "");
                                            if (jid .contains(decodeString("").intern()))
                                            {
                                                name = jid.replace(decodeString("").intern(), "");
                                                isUnknown = false;
                                            }
                                            else{isUnknown = true; }
                                        }
                                        else
                                            {
                                                jid = entries.get(position).key.replace(decodeString("").intern(), "");
                                                if (jid .contains(decodeString("").intern()))
                                                {
                                                    name = jid.replace(decodeString("").intern(), "");
                                                    isUnknown = false;
                                                }
                                                else{  isUnknown = true; }

                                            }
                                        displayName = GB.ae(activity, name);

                                            // Unknown contacts show the looked-up display name, or
                                            // empty text when no contact is found, and the number
                                            // line is hidden.
                                            if (isUnknown)
                                                {
                                                    if (GB.bb().getContact(JidUtils.parse(jid)) != null)
                                                    {
                                                    username.setText(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.parse(jid))));
                                                    }
                                                    else username.setText(null);
                                                    usernumber.setVisibility(View.GONE) ;

                                                }
                                            else
                                                {
                                                // Known contacts show the resolved display name and
                                                // make the number line visible; it is filled with
                                                // the formatted status only when a contact is found.
                                                username.setText(displayName);
                                                usernumber.setVisibility(View.VISIBLE);
                                                    ContactItem contactItem = GB.bb().getContact(JidUtils.parse(jid));
                                                if (contactItem != null)
                                                usernumber.setText(TextFormatter.format(activity, usernumber.getPaint(), GB.lv(), contactItem.status));
                                                }
                                                    // A NullPointerException while loading the avatar is
                                                    // swallowed, so the row still renders without a
                                                    // picture.
                                                    try {
                                                         GB.nn().createLoader(activity, decodeString("").intern()).bind(imageProfile,GB.s(jid));
                                                        } catch (NullPointerException e) { }

                                    }
                                else{
                                    // The fallback shows the key without its marker as the name
                                    // and the stored value as the second line.
                                    username.setText(entries.get(position).key.replace(decodeString("").intern(), ""));
                                    usernumber.setText(entries.get(position).value);
                                    }
                                return vi;
                                }

    // Reverses the per-character obfuscation of string literals.
    private static String decodeString(String s) {
        // Same index-mod-4 XOR and inversion scheme as the decoders in CustomChats, with this
        // class's own constants; the result is always as long as the input.
        StringBuilder decryptedString = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: //3db57
                    decryptedString.append((char) (chars[i] ^ 0x3db57));
                    break;
                case 1: //5854bc6c
                    decryptedString.append((char) (chars[i] ^ 0x5854bc6c));
                    break;
                case 2: //1d839433
                    decryptedString.append((char) (chars[i]  ^ 0x1d839433));
                    break;
                default:
                    decryptedString.append((char) ~chars[i] );
                    break;
            }
        }

        return decryptedString.toString();
    }
    /**
     * Only the low byte of A (0xA7) survives the masks, so each byte of i is XORed with 0xA7; for
     * example i = 0 gives 0xA7A7A7A7.
     */
    private static int decodeInt(int i) {
        int A = 0x371b99a7;
        int[] B = new int[4];
            B[3] = (i >> 24) & 0xFF;
            B[2] = (i >> 16) & 0xFF;
            B[1] = (i >> 8) & 0xFF;
            B[0] = i & 0xFF;
        for (int j = 0; j < B.length; j++) {
            B[j] = B[j]  ^ A;
        }

        int decryptedno = 0;
        decryptedno |= (B[0] & 0xFF);
        decryptedno |= (B[1] & 0xFF) << 8;
        decryptedno |= (B[2] & 0xFF) << 16;
        decryptedno |= (B[3] & 0xFF) << 24;
        return decryptedno;
    }

}
