/*
 * Feeds a list view with one row per info record, each showing message text or a label, plus a
 * formatted date. The caller's list and a mode string are kept from construction. In getView the
 * mode decides between the media-aware path and the plain-text path, and whether stored colors
 * apply. Layout, view and drawable ids are looked up by name through GB, and preferences are
 * re-read for every row.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewMessagesView extends BaseAdapter {
  private ArrayList<info> items;
  private Activity activity;
  private String mode;
  /**
   * Keeps the caller's list itself, not a copy, so the caller's later edits show up once the
   * adapter is told the data changed.
   */
  public ViewMessagesView(Activity activity,ArrayList<info>items, String mode){
this.activity = activity;
this.items = items;this.mode = mode;

  }

  // Reverses the byte-wise XOR applied to obfuscated int constants
  private static int decodeInt(int value) {
    // Each byte is XORed with the whole 32-bit key, but the & 0xff on reassembly keeps only the
    // low eight bits, so every byte is in effect XORed with 0x15.
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int n = 0; n < bytes.length; n++) bytes[n] ^= 0xad792c15;
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes an obfuscated string constant, using a different key per character position
  private static String decodeString(String s) {
    StringBuilder out = new StringBuilder();
    char[] chars = s.toCharArray();
    // The char casts cut each key to 16 bits, so characters cycle through XOR with 0xf545, 0x481f,
    // 0xafdd and a bitwise NOT; index 5 uses 5 % 4 = 1, the 0x481f key.
    for (int n = 0; n < chars.length; n++) {
      switch (n % 4) {
        case 0: out.append((char) (chars[n] ^ 0x1f545)); break;
        case 1: out.append((char) (chars[n] ^ 0x5678481f)); break;
        case 2: out.append((char) (chars[n] ^ 0xad71afdd)); break;
        default: out.append((char) ~chars[n]); break;
      }
    }
    return out.toString();
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent){
    // A recycled row is reused as it is. Inflation happens only when none is offered, and with no
    // parent, so the list supplies no layout params.
    if(convertView == null)convertView = LayoutInflater.from(activity).inflate(GB.getID(decodeString("").intern(),decodeString("").intern(),activity),null);
    TextView text = (TextView) convertView.findViewById(GB.getID(decodeString("").intern(),decodeString("").intern(),activity));
    TextView posted = (TextView) convertView.findViewById(GB.getID(decodeString("").intern(),decodeString("").intern(),activity));
    Drawable drawable = GB.getDrawable(activity,GB.getID(decodeString("").intern(),decodeString("").intern(),activity));
    // The stored tint is used only when the preference flag is set and the mode matches; in every
    // other case the background is tinted white.
    if(GB.getBool(activity,decodeString("").intern())&&mode.equals(decodeString("").intern()))drawable.setColorFilter(GB.getIntfromKey(activity,decodeString("").intern()),PorterDuff.Mode.SRC_ATOP);
    else drawable.setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_ATOP);
    text.setBackgroundDrawable(drawable);
    if(mode.equals(decodeString("").intern())){
      int size = items.get(position).media_size;
      String messageType = items.get(position).message_type;
      int type = items.get(position).media_wa_type;
      // A zero media size takes this branch: types 4 and 14, and type 5 with a null message type,
      // get a blue label, while anything else shows its text in black.
      if(size == 0){
      if(type == 4 || type == 14){
        text.setText(decodeString("").intern());
        text.setTextColor(Color.BLUE);
      } else
      if(type == 5 & messageType == null){
        text.setText(decodeString("").intern());
        text.setTextColor(Color.BLUE);
      } else {
        text.setText(items.get(position).messages);
        text.setTextColor(Color.BLACK);
      }} else {
        // With a nonzero size, the message type is tested against fixed substrings in order, and
        // the first match picks the label; every branch uses blue.
        if(messageType != null){
          if(messageType.contains(decodeString("").intern())){
            text.setText(decodeString("").intern());
            text.setTextColor(Color.BLUE);
          } else
          if(messageType.contains(decodeString("").intern())){
            text.setText(decodeString("").intern());
            text.setTextColor(Color.BLUE);
          } else
          if(messageType.contains(decodeString("").intern())){
            text.setText(decodeString("").intern());
            text.setTextColor(Color.BLUE);
          } else
          if(messageType.contains(decodeString("").intern())){
            text.setText(decodeString("").intern());
            text.setTextColor(Color.BLUE);
          } else {
            text.setText(decodeString("").intern());
            text.setTextColor(Color.BLUE);
          }}}
      posted.setText(GB.formatDate(items.get(position).date));
        } else {
      text.setText(items.get(position).messages);
      posted.setText(GB.formatDate(items.get(position).date));
        }
        // Runs last so the chosen text and date colors override the blue or black set above; each
        // color has its own preference flag.
        if(mode.equals(decodeString("").intern()) && GB.IsGB.equals(decodeString("").intern())){
          if(GB.getBool(activity,decodeString("").intern()))text.setTextColor(GB.getIntfromKey(activity,decodeString("").intern()));
          if(GB.getBool(activity,decodeString("").intern()))posted.setTextColor(GB.getIntfromKey(activity,decodeString("").intern()));
        }
    return convertView;
  }
}
