/*
 * Provides a settings entry that, when tapped, checks whether a newer build is available and
 * offers an update. Each constructor registers the entry as its own click listener.
 * onPreferenceClick compares a stored update code against GB.update_code(). It then either shows a
 * dialog whose update button picks one of eight stored link values by the installed package name's
 * suffix and passes it to GB.sendValue, or shows a toast. Every preference key and string passes
 * through decodeString before use.
 */
package com.gb.atnfas;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.util.AttributeSet;

import com.gb.atnfas.CodesOther.CancelClickListener;

public class UpdatesPref extends Preference implements OnPreferenceClickListener {
	public static final int DIALOG_ID_UPDATE_CONNECTING = 3;
    public static final int DIALOG_ID_UPDATE_RESULT = 4;
    
	public String LastVer = decodeString("").intern();

	/**
	 * Every constructor sets this object as its own click listener, so taps reach
	 * onPreferenceClick whichever constructor the preference framework calls.
	 */
	public UpdatesPref(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    setOnPreferenceClickListener(this);
	}

	public UpdatesPref(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setOnPreferenceClickListener(this);
	}

	public UpdatesPref(Context context) {
	    super(context);
	    setOnPreferenceClickListener(this);
	}
	private static int decodeInt (int a) {
		int [] result = new int [4];
		result[0] = a & 0xFF;
		result[1] = (a >> 8) & 0xFF;
		result[2] = (a >> 16) & 0xFF;
		result[3] = (a >> 24) & 0xFF;
		for (int i = 0; i < result.length; i++) {
			result[i] ^= 0x274feb82;
		}
		int world = (result[0] & 0xFF);
		world |= (result[1] & 0xFF) << 8;
		world |= (result[2] & 0xFF) << 16;
		world |= (result[3] & 0xFF) << 24;
		return world;
	}

	// Decodes an obfuscated string by XOR-ing each char with a key chosen by its position.
	private static String decodeString (String crypted) {
		StringBuilder sb = new StringBuilder ();
		char [] chars = crypted.toCharArray();
		// Each char is transformed according to its index modulo 4. Positions 0, 4, 8 and so on
		// are XORed with the first key, positions 1, 5 and so on with the second, and positions 2,
		// 6 and so on with the third. Positions 3, 7 and so on are bitwise complemented. The cast
		// back to char keeps only the low 16 bits of each result, so only the low 16 bits of each
		// key have any effect.
		for (int i = 0; i < chars.length; i++) {
			switch (i % 4) {

			case 0:
			{
				sb.append((char)(chars[i] ^ 0x55BF5));
                break;
			}
			case 1:
			{
				sb.append((char)(chars[i] ^ 0x5A090D82));
                break;
			}			
			case 2:
			{
				sb.append((char)(chars[i] ^ 0x9EE38367));
                break;
			}			
			default:
			{
				sb.append( (char)~ chars [i]);
			}
		}	
		}	
		String result = sb.toString ();
		return result;
	}


	@Override
	public boolean onPreferenceClick(Preference preference) {

		String versionKey = decodeString("").intern();
		String defaultValue = decodeString("").intern();
		// The stored version is read once here and passed unchanged to whichever sendValue call
		// the update button makes.
		String version = GB.getSharedString(getContext(), versionKey, defaultValue);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setCancelable(true).setTitle(GB.GBWA());
	
		// Integer.parseInt throws NumberFormatException if the stored value is not a decimal
		// integer. The dialog appears only when the stored code is strictly greater than
		// GB.update_code(); an equal or lower code leads to the toast branch.
		if (Integer.parseInt(GB.getSharedString(getContext(), decodeString("").intern(), defaultValue)) > GB.update_code()) {

			builder.setMessage(GB.getGString(decodeString("").intern(), getContext()));
			builder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
			builder.setPositiveButton(GB.getString(GB.UPDATE_BUTTON_TEXT,getContext()),(dialog, which) -> {

			// All eight values are read when the button is pressed, not when the dialog is built,
			// so they reflect the preferences at click time.
			String link1 = GB.getSharedString(getContext(),decodeString("").intern());
			String link2 = GB.getSharedString(getContext(),decodeString("").intern());
			String link3 = GB.getSharedString(getContext(),decodeString("").intern());
			String link4 = GB.getSharedString(getContext(),decodeString("").intern());
			String link5 = GB.getSharedString(getContext(),decodeString("").intern());
			String link6 = GB.getSharedString(getContext(),decodeString("").intern());
			String link7 = GB.getSharedString(getContext(),decodeString("").intern());
			String link8 = GB.getSharedString(getContext(),decodeString("").intern());
			
			// The target is chosen by the suffix of the installed package name.
			String otherSuffix = decodeString("").intern();
			String otherPrefix = decodeString("").intern();
			
			// The suffix tests run in order and the first match wins. A package name matching none
			// of them falls through to the final branch, which uses link2.
			if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

				GB.sendValue(GB.getContext(), version, link3, otherPrefix.concat(otherSuffix));

			} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

				GB.sendValue(GB.getContext(), version, link1, decodeString("").intern().concat(decodeString("").intern()));

			} else {

				String suffix = decodeString("").intern();

				if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

					GB.sendValue(GB.getContext(), version, link4, decodeString("").intern().concat(suffix));

				} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

					GB.sendValue(GB.getContext(), version, link5, decodeString("").intern().concat(suffix));

				} else {

					String prefix = decodeString("").intern();

					if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

						GB.sendValue(GB.getContext(), version, link6, prefix.concat(decodeString("").intern()));

					} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

						GB.sendValue(GB.getContext(), version, link7, prefix.concat(otherSuffix));

					} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

						GB.sendValue(GB.getContext(), version, link8, prefix.concat(suffix));

					} else {

						GB.sendValue(GB.getContext(), version, link2, otherPrefix.concat(suffix));
					}
				}
			}
		});

			builder.create().show();

		} else {

			GB.ShowToast(GB.getString(decodeString("").intern(),getContext()), getContext());
			
		}

		// Returning false reports to the preference framework that the click was not consumed.
		return false;

	}

}
