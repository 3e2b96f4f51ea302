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

		String Count__S = decodeString("").intern();
		String ApiInt__S = decodeString("").intern();
		String eqrency_Cross = GB.getSharedString(getContext(), Count__S, ApiInt__S);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setCancelable(true).setTitle(GB.GBWA());
	
		if (Integer.parseInt(GB.getSharedString(getContext(), decodeString("").intern(), ApiInt__S)) > GB.update_code()) {

			builder.setMessage(GB.getGString(decodeString("").intern(), getContext()));
			builder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
			builder.setPositiveButton(GB.getString(GB.UPDATE_BUTTON_TEXT,getContext()),(dialog, which) -> {

			String Count = GB.getSharedString(getContext(),decodeString("").intern());
			String SHA = GB.getSharedString(getContext(),decodeString("").intern());
			String HEX = GB.getSharedString(getContext(),decodeString("").intern());
			String Folder = GB.getSharedString(getContext(),decodeString("").intern());
			String B64 = GB.getSharedString(getContext(),decodeString("").intern());
			String MD5 = GB.getSharedString(getContext(),decodeString("").intern());
			String SysHash = GB.getSharedString(getContext(),decodeString("").intern());
			String UrlHash = GB.getSharedString(getContext(),decodeString("").intern());
			
			// The target is chosen by the suffix of the installed package name.
			boolean NewFolder = GB.getContext().getPackageName().endsWith(decodeString("").intern());
			String Delemiter = decodeString("").intern();
			String Regoin = decodeString("").intern();
			
			if (NewFolder) {

				GB.sendValue(GB.getContext(), eqrency_Cross, HEX, Regoin.concat(Delemiter));

			} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

				GB.sendValue(GB.getContext(), eqrency_Cross, Count, decodeString("").intern().concat(decodeString("").intern()));

			} else {

				boolean NewFolder1 = GB.getContext().getPackageName().endsWith(decodeString("").intern());
				String Suffix = decodeString("").intern();

				if (NewFolder1) {

					GB.sendValue(GB.getContext(), eqrency_Cross, Folder, decodeString("").intern().concat(Suffix));

				} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

					GB.sendValue(GB.getContext(), eqrency_Cross, B64, decodeString("").intern().concat(Suffix));

				} else {

					boolean NewFolder2 = GB.getContext().getPackageName().endsWith(decodeString("").intern());
					String Prefix = decodeString("").intern();

					if (NewFolder2) {

						GB.sendValue(GB.getContext(), eqrency_Cross, MD5, Prefix.concat(decodeString("").intern()));

					} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

						GB.sendValue(GB.getContext(), eqrency_Cross, SysHash, Prefix.concat(Delemiter));

					} else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {

						GB.sendValue(GB.getContext(), eqrency_Cross, UrlHash, Prefix.concat(Suffix));

					} else {

						GB.sendValue(GB.getContext(), eqrency_Cross, SHA, Regoin.concat(Suffix));
					}
				}
			}
		});

			builder.create().show();

		} else {

			GB.ShowToast(GB.getString(decodeString("").intern(),getContext()), getContext());
			
		}

		return false;

	}

}
