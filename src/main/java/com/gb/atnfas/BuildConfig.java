package com.gb.atnfas;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(decodeString("").intern());
    public static final String APPLICATION_ID = "";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 230876005;
  // Decodes an obfuscated string literal.
  private static String decodeString(String string) {
    StringBuilder sb = new StringBuilder();
    char[] characters = string.toCharArray();        
    for (int i = 0; i < characters.length; i++) {
      switch(i % 4) {
        case 0: sb.append((char)(characters[i] ^ 0x4b043));
        continue;
        case 1: sb.append((char)(characters[i] ^ 0x59c552b9));
        continue;
        case 2: sb.append((char)(characters[i] ^ 0x6d5c7649));
        continue;
        default: sb.append((char)(~characters[i]));
      }
    }
    return sb.toString();
  }
  // Decodes an obfuscated int literal byte by byte.
  private static int decodeInt(int paramInt) {
    byte[] array = new byte[4];
    array[0] = (byte) (paramInt & 0xFF);
    array[1] = (byte) ((paramInt >> 8) & 0xFF);
    array[2] = (byte) ((paramInt >> 16) & 0xFF);
    array[3] = (byte) ((paramInt >> 24) & 0xFF);
    array[0] = (byte) (array[0] ^ (byte) (0x9552f82d & 0xFF));
    array[1] = (byte) (array[1] ^ (byte) (0x9552f82d & 0xFF));
    array[2] = (byte) (array[2] ^ (byte) (0x9552f82d & 0xFF));
    array[3] = (byte) (array[3] ^ (byte) (0x9552f82d & 0xFF));
    return (array[0] & 0xFF) | ((array[1] & 0xFF) << 8) |
    ((array[2] & 0xFF) << 16) | ((array[3] & 0xFF) << 24);
  }

}
