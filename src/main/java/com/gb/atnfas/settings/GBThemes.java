/*
 * Theme settings screen. onCreate sets a fragment name, inflates the layout that GB.getID resolves
 * from that name and registers the activity as click listener on five preferences.
 * onPreferenceClick compares the clicked key with six fixed keys and hands the matching action to
 * GB: save, load, share, developer share, restore defaults or theme options.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;

public class GBThemes extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

  /**
   * Same scheme as the other decoders: character i is XORed by position i % 4, and every fourth
   * character is inverted. The masks that take effect are 0xe9b9, 0x827e and 0x9a03.
   */
  private static String decodeString(String xorString) {
      final StringBuilder outputBuilder = new StringBuilder();
      final char[] chars = xorString.toCharArray();
      for (int index = 0; index < chars.length; index ++) {
          switch (index % 4) {
              case 0:
                  outputBuilder.append((char) (chars[index] ^ 0x0003e9b9));
                  break;
              case 1:
                  outputBuilder.append((char) (chars[index] ^ 0x5856827e));
                  break;
              case 2:
                  outputBuilder.append((char) (chars[index] ^ 0x43289a03));
                  break;
              default:
                  outputBuilder.append((char) (~chars[index]));
                  break;
          }
      }

      return outputBuilder.toString();
  }


  /**
   * Each byte is XORed with the constant's low byte 0x7c, and the bytes keep their positions.
   */
  private static int decodeInt(int integerCode) {
      final int[] decoded = new int[4];
      decoded[3] = (integerCode >> 24) & 0xff;
      decoded[2] = (integerCode >> 16) & 0xff;
      decoded[1] = (integerCode >> 8) & 0xff;
      decoded[0] = integerCode & 0xff;
      for (int index = 0; index < decoded.length; index ++) {
          decoded[index] ^= 0xe070287c;
      }

      return (decoded[0] & 0xff)
              | ((decoded[1] & 0xff) << 8)
              | ((decoded[2] & 0xff) << 16)
              | ((decoded[3] & 0xff) << 24);
  }



@Override
protected void onCreate(Bundle savedInstanceState)
{

  super.onCreate(savedInstanceState);

  String preferencesName = decodeString("").intern();

  // The same name selects the fragment and, together with a resource type string, the layout ID.
  setFragment(preferencesName);
  
  addPreferencesFromResource(GB.getID(preferencesName,decodeString("").intern(), this));


  // Each lookup must find its preference, or setOnPreferenceClickListener throws a
  // NullPointerException.
  Preference pref = findPreference(decodeString("").intern());

  pref.setOnPreferenceClickListener(this);

  pref = findPreference(decodeString("").intern());

  pref.setOnPreferenceClickListener(this);
  
  
  pref = findPreference(decodeString("").intern());

  pref.setOnPreferenceClickListener(this);

  pref = findPreference(decodeString("").intern());

  pref.setOnPreferenceClickListener(this);
  
  	pref = findPreference(decodeString("").intern());

	pref.setOnPreferenceClickListener(this);
  
}

  
  /**
   * The first matching key wins. Every branch returns false, so the click is reported as not
   * handled.
   */
  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    
	  if (preference.getKey().equals(decodeString("").intern()))
	  {
      GB.DialogSaveTheme(this);
      return false;
    }
    
	  if (preference.getKey().equals(decodeString("").intern()))
	  {
      GB.LoadTheme(this);
      return false;
    }
    
    
	  if (preference.getKey().equals(decodeString("").intern()))
    {
      GB.ShareTheme(this);
      return false;
    }
    
	  if (preference.getKey().equals(decodeString("").intern()))
    {
      GB.ShareThemeDEV(this);
      return false;
    }
	  
	  if (preference.getKey().equals(decodeString("").intern()))
	    {
	      GB.restorePrefsDefaultDialog(this);
	      return false;
	    }

    if (preference.getKey().equals(decodeString("").intern()))
    {
      GB.showThemeOptions(this);
      return false;
    }
	  
    return false;
  }
}
