/*
 * Full-screen dialog-style activity with no title bar. onCreate inflates the layout, fills or
 * hides its views through setViews, and stores itself in GB.mContext. button1 simply closes the
 * screen. button3 starts another activity with an intent that carries this app's package name as
 * an extra, then closes the screen.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class HeadsUP extends Activity
{
	
	private static final int REQUEST_CODE2 = 123;
	private static final int REQUEST_CODE = 124;

	// Byte-wise XOR mask of an int.
	private static int decodeInt(int i) {
		int[] is = new int[4];
		is[3] = i >> 24 & 0xff;
		is[2] = i >> 16 & 0xff;
		is[1] = i >> 8 & 0xff;
		is[0] = i & 0xff;
		for (int i1 = 0; i1 < is.length; i1++) {
			is[i1] ^= 0x992d3248;
		}
		return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string literal.
	private static String decodeString(String s) {
		StringBuilder builder = new StringBuilder();
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (i % 4) {
				case 0:
					{
						builder.append((char) (cs[i] ^ 0x2e3c2));
						break;
					}
				case 1:
					{
						builder.append((char) (cs[i] ^ 0x56cd4a22));
						break;
					}
				case 2:
					{
						builder.append((char) (cs[i] ^ 0xe2b1f4ac));
						break;
					}
				default:
					{
						builder.append((char) ~cs[i]);
						break;
					}
			}
		}
		return builder.toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws. setViews must
		// come after it, because it looks up views in that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(GB.getID(decodeString("").intern(),decodeString("").intern(),this));
		setViews();
		GB.mContext = this;
		
		// button1 only finishes the activity.
		findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener(){
				// Byte-wise XOR mask of an int.
				private int decodeInt(int i) {
					int[] is = new int[4];
					is[3] = i >> 24 & 0xff;
					is[2] = i >> 16 & 0xff;
					is[1] = i >> 8 & 0xff;
					is[0] = i & 0xff;
					for (int i1 = 0; i1 < is.length; i1++) {
						is[i1] ^= 0xa0179768;
					}
					return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
				}

				// Decodes an obfuscated string literal.
				private String decodeString(String s) {
					StringBuilder builder = new StringBuilder();
					char[] cs = s.toCharArray();
					for (int i = 0; i < cs.length; i++) {
						switch (i % 4) {
							case 0:
								{
									builder.append((char) (cs[i] ^ 0x2c190));
									break;
								}
							case 1:
								{
									builder.append((char) (cs[i] ^ 0x56c93d6f));
									break;
								}
							case 2:
								{
									builder.append((char) (cs[i] ^ 0xdee7d5c3));
									break;
								}
							default:
								{
									builder.append((char) ~cs[i]);
									break;
								}
						}
					}
					return builder.toString();
				}

				@Override   
				public void onClick(View view) {
					finish();
				}
			});

		// button3's handler uses its own decodeString, so the action and the extra key it builds
		// come from these keys.
		findViewById(android.R.id.button3).setOnClickListener(new View.OnClickListener(){
				// Byte-wise XOR mask of an int.
				private int decodeInt(int i) {
					int[] is = new int[4];
					is[3] = i >> 24 & 0xff;
					is[2] = i >> 16 & 0xff;
					is[1] = i >> 8 & 0xff;
					is[0] = i & 0xff;
					for (int i1 = 0; i1 < is.length; i1++) {
						is[i1] ^= 0xbd0a825e;
					}
					return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
				}

				// Decodes an obfuscated string literal.
				private String decodeString(String s) {
					StringBuilder builder = new StringBuilder();
					char[] cs = s.toCharArray();
					for (int i = 0; i < cs.length; i++) {
						switch (i % 4) {
							case 0:
								{
									builder.append((char) (cs[i] ^ 0x34e67));
									break;
								}
							case 1:
								{
									builder.append((char) (cs[i] ^ 0x581e2c61));
									break;
								}
							case 2:
								{
									builder.append((char) (cs[i] ^ 0x1dd885ef));
									break;
								}
							default:
								{
									builder.append((char) ~cs[i]);
									break;
								}
						}
					}
					return builder.toString();
				}

				@Override   
				public void onClick(View view) {
					// getPackageName and startActivity resolve to the enclosing activity; the
					// intent is started before finish, so the new screen opens as this one closes.
					Intent i = new Intent(decodeString("").intern());
					String packageName = getPackageName();
					i.putExtra(decodeString("").intern(), packageName);
					startActivity(i);
					finish();
				}
			});

	}


	/**
	 * The three text views are filled only when the launching intent carries the extra. Each text
	 * comes from getString(int), using an id returned by GB.getstring; an id that doesn't exist
	 * makes getString throw Resources.NotFoundException. The copy view is hidden in every case.
	 */
	public void setViews()
	{

		if(getIntent().hasExtra(decodeString("").intern()))
		{

			TextView tv1 = (TextView) findViewById(android.R.id.text1);
			TextView tv2 = (TextView) findViewById(android.R.id.text2);
			TextView tv3 = (TextView) findViewById(android.R.id.paste);

			tv1.setText(getString(GB.getstring(decodeString("").intern(),this)));
			tv2.setText(getString(GB.getstring(decodeString("").intern(),this)));
			tv3.setText(getString(GB.getstring(decodeString("").intern(),this)));

		}

		findViewById(android.R.id.copy).setVisibility(View.GONE);

	}

}
