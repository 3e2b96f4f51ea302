/*
 * Lets the user edit one stored message. onCreate inflates a layout found through GB, records this
 * activity in GB.mContext and prefills the text field from an intent extra. The save view rejects
 * empty input; otherwise it writes the trimmed text over the message whose id is an int extra,
 * then finishes.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditActivity extends Activity {
    private EditText msg_to_edit;
    private SQLiteAdapter databaseAdapter;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(),this));
        GB.mContext = this;
        databaseAdapter = new SQLiteAdapter(getApplicationContext());
        
        msg_to_edit = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        msg_to_edit.setText(getIntent().getStringExtra(decodeString("").intern()));
        TextView btn_save = (TextView) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        btn_save.setOnClickListener(new View.OnClickListener() {
            // XORs each byte of the value with the low byte of the key
            private int decodeListenerInt(int value) {
				int[] bytes = new int[4];
				bytes[3] = value >> 24 & 0xff;
				bytes[2] = value >> 16 & 0xff;
				bytes[1] = value >> 8 & 0xff;
				bytes[0] = value & 0xff;
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] ^= 0xcb59a5ac;
				}
				return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
			}

            // Uses the same index mod 4 scheme as the outer decodeString, but with the listener's
            // own constants.
            private String decodeListenerString(String str) {
				StringBuilder s= new StringBuilder();
				char[] array=str.toCharArray();
				for(int i=0;i<array.length;i++){
					switch (i%4) {
					case 0:
						s.append((char) ((int) array[i]^0x000387d7));
						break;
					case 1:
						s.append((char) ((int) array[i]^0x58380a5e));
						break;
					case 2:
						s.append((char) ((int) array[i]^0xd95d8521));
						break;
					default:
						s.append((char) ~array[i]);
						break;
					}
				}
				return s.toString();
			}

            @SuppressWarnings("deprecation")
			public void onClick(View v) {
                // The length is checked before trimming, so text of only spaces passes and is
                // saved as an empty string.
                if (msg_to_edit.getText().length() == 0) {
                    // Any non-null error marks the field and keeps the screen open for another
                    // try.
                    msg_to_edit.setError("");
                } else {
                    msg_to_edit.setError(null);
                    // The adapter is opened just for this update and closed right after, so no
                    // connection stays open between clicks.
                    databaseAdapter.open();
                    // Bundle.getInt returns 0 when the id key is absent.
                    databaseAdapter.updateMessage(msg_to_edit.getText().toString().trim(), getIntent().getExtras().getInt(decodeListenerString("").intern()));
                    databaseAdapter.close();
                    msg_to_edit.setText("");
                    finish();
                }
            }
        });
    }

    // XORs each byte of the value with the low byte of the key
    private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 0xbed23972;
		}
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

    /**
     * Same index mod 4 character mapping as the listener's decoder, with this class's own
     * constants.
     */
    private static String decodeString(String str) {
		StringBuilder s= new StringBuilder();
		char[] array=str.toCharArray();
		for(int i=0;i<array.length;i++){
			switch (i%4) {
			case 0:
				s.append((char) ((int) array[i]^0x000276bb));
				break;
			case 1:
				s.append((char) ((int) array[i]^0x56ad7bc9));
				break;
			case 2:
				s.append((char) ((int) array[i]^0x786903fa));
				break;
			default:
				s.append((char) ~array[i]);
				break;
			}
		}
		return s.toString();
	}
    
}
