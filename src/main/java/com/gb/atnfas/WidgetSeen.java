/*
 * Keeps a home-screen widget current through GB.updateView. onReceive first lets AppWidgetProvider
 * dispatch the standard widget broadcasts and then checks the action. A match with the widget's
 * own action runs GB.handleWidgetAction and refreshes with one key; any other action refreshes
 * with a different key.
 */
package com.gb.atnfas;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class WidgetSeen extends AppWidgetProvider{

  // Reverses the byte-wise XOR applied to obfuscated int constants
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int n = 0; n < bytes.length; n++) bytes[n] ^= 0xc2e3b054;
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes an obfuscated string constant, using a different key per character position
  private static String decodeString(String s) {
    StringBuilder out = new StringBuilder();
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      switch (n % 4) {
        case 0: out.append((char) (chars[n] ^ 0x4f8d0)); break;
        case 1: out.append((char) (chars[n] ^ 0x59e0af3e)); break;
        case 2: out.append((char) (chars[n] ^ 0xaeb52461)); break;
        default: out.append((char) ~chars[n]); break;
      }
    }
    return out.toString();
  }

  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    // The else belongs to the inner if, so a null action gets only the superclass dispatch. A
    // standard update broadcast reaches GB.updateView twice, through onUpdate called by super and
    // through this else.
    if (intent.getAction() != null)if(intent.getAction().equals(decodeString("").intern())){
      GB.handleWidgetAction(context);
      GB.updateView(context,decodeString("").intern());
    } else GB.updateView(context,decodeString("").intern());
  }


  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
   GB.updateView(context,decodeString("").intern());
  }
}
