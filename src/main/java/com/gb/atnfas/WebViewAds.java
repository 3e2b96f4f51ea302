/*
 * Provides a WebView that starts loading a page as soon as it is built and keeps a fixed fallback
 * address. Each constructor stores the context and calls init. init makes the view transparent
 * with software rendering where supported and installs FallbackClient. It then loads a primary
 * page with JavaScript on when GB reports a connection, or the fallback otherwise. FallbackClient
 * reloads the fallback through the owning view whenever a load error is reported.
 */
package com.gb.atnfas;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewAds extends WebView{
Context context;
  public WebViewAds(Context context, AttributeSet attrs) {
    super(context, attrs);
this.context = context;
init();
  }

  public WebViewAds(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
this.context = context;
init();
  }

  public WebViewAds(Context context) {
    super(context);
this.context = context;
init();
  }

  // Reverses the byte-wise XOR applied to obfuscated int constants
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    // Only the key's low byte survives the & 0xff masks, so each byte is in effect XORed with
    // 0x4c.
    for (int n = 0; n < bytes.length; n++) bytes[n] ^= 0xca3ba34c;
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes an obfuscated string constant, using a different key per character position
  private static String decodeString(String s) {
    StringBuilder out = new StringBuilder();
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      // Characters cycle by index modulo 4 through XOR with the key's low 16 bits (0x26e7, 0x3d60,
      // 0xb8c1) and a bitwise NOT.
      switch (n % 4) {
        case 0: out.append((char) (chars[n] ^ 0x226e7)); break;
        case 1: out.append((char) (chars[n] ^ 0x56913d60)); break;
        case 2: out.append((char) (chars[n] ^ 0x1097b8c1)); break;
        default: out.append((char) ~chars[n]); break;
      }
    }
    return out.toString();
  }

  class FallbackClient extends WebViewClient{
   /**
    * Kept so the error handler loads into the same view this client serves.
    */
   final WebViewAds owner;

    FallbackClient(WebViewAds owner){
this.owner = owner;
    }

    // Reverses the byte-wise XOR applied to obfuscated int constants
    private int decodeInt(int value) {
      int[] bytes = new int[4];
      bytes[3] = value >> 24 & 0xff;
      bytes[2] = value >> 16 & 0xff;
      bytes[1] = value >> 8 & 0xff;
      bytes[0] = value & 0xff;
      for (int n = 0; n < bytes.length; n++) bytes[n] ^= 0x6d239dd1;
      return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string constant, using a different key per character position
    private String decodeString(String s) {
      StringBuilder out = new StringBuilder();
      char[] chars = s.toCharArray();
      for (int n = 0; n < chars.length; n++) {
        // Same scheme as the outer helper with its own 16-bit keys: 0x77c5, 0x1d92, 0xad9b, then a
        // NOT.
        switch (n % 4) {
          case 0: out.append((char) (chars[n] ^ 0x477c5)); break;
          case 1: out.append((char) (chars[n] ^ 0x588d1d92)); break;
          case 2: out.append((char) (chars[n] ^ 0xebfbad9b)); break;
          default: out.append((char) ~chars[n]); break;
        }
      }
      return out.toString();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      owner.loadUrl(decodeString("").intern());
    }
  }
  public void init(){
    String url = decodeString("").intern();
  try {
    // setLayerType needs API 11, so the transparency setup is version-guarded and any failure in
    // it is ignored.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      setBackgroundColor(Color.TRANSPARENT);
      setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
    }} catch (Exception ignored){}
    setWebViewClient(new FallbackClient(this));
try {
    // Any exception from the connectivity check or the primary load falls through to loading the
    // fallback address.
    if(GB.isOnline(getContext())){
  getSettings().setJavaScriptEnabled(true);
  loadUrl(decodeString("").intern());
    } else loadUrl(url);
} catch (Exception e){
loadUrl(url);
}
  }
}
