/*
 * Button that registers itself as its own click listener in each of its three constructors, so a
 * tap calls GB.restoreData with the view's context. The one-argument constructor serves creation
 * in code. The two- and three-argument forms are the ones Android's layout inflation uses when the
 * button is declared in XML.
 */
package com.gb.atnfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RestoreDatabtn extends Button implements View.OnClickListener
{

	public RestoreDatabtn(Context context)
	{
		super(context);
		// Each constructor ends in init, so the click behaviour holds however the button is
		// created.
		init();
	}

	public RestoreDatabtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public RestoreDatabtn(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	// XOR-decodes an obfuscated int, byte by byte
	private static int decodeInt(int encodedValue) {
		int[] bytes = new int[4];
		bytes[3] = (encodedValue >> 24) & 0xFF;
		bytes[2] = (encodedValue >> 16) & 0xFF;
		bytes[1] = (encodedValue >> 8) & 0xFF;
		bytes[0] = encodedValue & 0xFF;
		for (int i = 0; i < bytes.length; i++) {
			// Only the lowest byte of the constant matters, because of the 0xFF mask on
			// reassembly.
			bytes[i] ^= (0xfc<<24)| (0xd0<<16) | (0xcf<<8) | 0x6d;
		}
		encodedValue = bytes[0] & 0xFF |
				(bytes[1] & 0xFF) << 8 |
				(bytes[2] & 0xFF) << 16 |
				(bytes[3] & 0xFF) << 24;
		return encodedValue;
	}
	// XOR-decodes an obfuscated string with a key cycling over four positions
	private static String decodeString(String encodedText) {
		StringBuilder decodedText = new StringBuilder();
		char[] encodedChars = encodedText.toCharArray();
		for (int i = 0; i < encodedChars.length; i++) {
			switch (i % 4) {
				case 0:
					decodedText.append((char) (encodedChars[i] ^ ((0x02<<16)| (0x6E<<8) | 0x1C)));
					break;
				case 1:
					decodedText.append((char) (encodedChars[i] ^ ((0x56<<24)| (0xA2<<16) | (0xFF<<8) | 0xB7)));
					break;
				case 2:
					decodedText.append((char) (encodedChars[i] ^ ((0x48<<24)| (0xBA<<16) | (0x4E<<8) | 0xFE)));
					break;
				default:
					decodedText.append((char) ~encodedChars[i]);
					break;
			}
		}
		return decodedText.toString();
	}
	public void init()
	{
		// Calling setOnClickListener again later would replace this listener and stop the restore
		// on tap.
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// getContext returns the context the button was built with, which for an inflated button
		// is that of the inflating screen.
		GB.restoreData(getContext());
	}

}
