/*
 * Shows a preference screen whose XML resource is found by name at runtime. It listens for changes
 * to that screen's shared preferences only while it is resumed.
 */
package com.gb.atnfas;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Auto_ReplySettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
  
  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    Resources r = getResources();
    String pkgName = getPackageName();
    // getIdentifier searches the app's own package by name and type, and returns 0 when no such
    // resource exists.
    int preferencesResId = r.getIdentifier(decodeString("").intern(), decodeString("").intern(), pkgName);
    addPreferencesFromResource(preferencesResId);  
  }
  @Override
  protected void onPause() {
    super.onPause();
    // Unregistering here mirrors the registration in onResume, so no callbacks arrive while the
    // screen is paused.
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }
  @Override
  protected void onResume() {
    super.onResume();
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }
  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
  
  }  
  // Decodes an obfuscated string literal.
  private static String decodeString(String string) {
    // Uses the same per-position XOR and inversion scheme as the adapter's decoder, with different
    // keys.
    StringBuilder sb = new StringBuilder();
    char[] characters = string.toCharArray();        
    for (int i = 0; i < characters.length; i++) {
      switch(i % 4) {
        case 0: sb.append((char)(characters[i] ^ 0x4952d));
        continue;
        case 1: sb.append((char)(characters[i] ^ 0x59c22780));
        continue;
        case 2: sb.append((char)(characters[i] ^ 0x44e840a5));
        continue;
        default: sb.append((char)(~characters[i]));
      }
    }
    return sb.toString();
  }
  // Decodes an obfuscated int literal byte by byte.
  private static int decodeInt(int paramInt) {
    // Reverses the byte-wise XOR with the low byte of this class's own constant.
    byte[] array = new byte[4];
    array[0] = (byte) (paramInt & 0xFF);
    array[1] = (byte) ((paramInt >> 8) & 0xFF);
    array[2] = (byte) ((paramInt >> 16) & 0xFF);
    array[3] = (byte) ((paramInt >> 24) & 0xFF);
    array[0] = (byte) (array[0] ^ (byte) (0xb97f3f16 & 0xFF));
    array[1] = (byte) (array[1] ^ (byte) (0xb97f3f16 & 0xFF));
    array[2] = (byte) (array[2] ^ (byte) (0xb97f3f16 & 0xFF));
    array[3] = (byte) (array[3] ^ (byte) (0xb97f3f16 & 0xFF));
    return (array[0] & 0xFF) | ((array[1] & 0xFF) << 8) |
    ((array[2] & 0xFF) << 16) | ((array[3] & 0xFF) << 24);
  }

}
