/*
 * A preference entry that registers itself as its own click listener from each of its three
 * constructors and hands every click to GB.copyData with the preference's context.
 */
package com.gb.atnfas;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class CopyDataPref extends Preference implements Preference.OnPreferenceClickListener
{
	/**
	 * Splits the int into four bytes, XORs each with the same constant, keeps only the low eight
	 * bits and reassembles them in the original byte order.
	 */
	private static int unscrambleInt(int scrambled)
	{
		int[] bytes = new int[4];
		bytes[3] = scrambled >> 24 & 0xff;
		bytes[2] = scrambled >> 16 & 0xff;
		bytes[1] = scrambled >> 8 & 0xff;
		bytes[0] = scrambled & 0xff;

		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= 0xd2a6e86a;
		}

		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	/**
	 * Rebuilds the string one char at a time, choosing the transform by index modulo 4: positions
	 * 0, 1 and 2 are XORed with fixed constants truncated to a char, and position 3 is bitwise
	 * inverted.
	 */
	private static String unscrambleString(String scrambled) {

		String result = "";
		char[] chars = scrambled.toCharArray();

		for(int i = 0; i < chars.length; i++){
			if(i % 4 == 0){
				result += (char) (chars[i] ^ 0x37d5c);
			} else if (i % 4 == 1){
				result += (char) (chars[i] ^ 0x582d2f7f);
			} else if (i % 4 == 2){
				result += (char) (chars[i] ^ 0x52a45ca2);
			} else {
				result += (char) (~chars[i]);
			}
		}

		return result;
	}

	public CopyDataPref(Context context) {
		super(context);
		init();
	}
	
	public CopyDataPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CopyDataPref(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Every constructor calls this, so the click wiring holds however the preference is created or
	 * inflated.
	 */
	public void init()
	{
		setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		GB.copyData(getContext());
		// Returning false reports the click as not consumed, so the default preference click
		// handling still runs.
		return false;
	}

}
