/*
 * Edits the text of one stored scheduled message. The current text arrives in an intent extra and
 * is shown in an EditText. When the floating button is clicked and the field is not empty, the
 * trimmed text is written to the database row whose id comes from another int extra, and the
 * activity then finishes. The SQLiteAdapter is built in onCreate but is opened only around that
 * single update and closed right after it.
 */
package com.gb.atnfas.scheduler;

import X.BaseActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dallenix.components.FloatingActionButton;
import com.gb.atnfas.GB;

public class EditActivity extends BaseActivity {
    private EditText msg_to_edit;
    private SQLiteAdapter databaseAdapter;

    // Decodes an obfuscated int constant byte by byte.
    private static int deobfuscate3(int input) {
        int key1 = 0x15fb628c;

        byte[] encryptedBytes = new byte[4];
        encryptedBytes[3] = (byte) (input >> 24 & 255);
        encryptedBytes[2] = (byte) (input >> 16 & 255);
        encryptedBytes[1] = (byte) (input >> 8 & 255);
        encryptedBytes[0] = (byte) (input & 255);
        for (int i = 0; i < encryptedBytes.length; i++) {
            encryptedBytes[i] = (byte) (encryptedBytes[i] ^ key1);
        }
        return (encryptedBytes[0] & 255) | ((encryptedBytes[1] & 255) << 8) | ((encryptedBytes[2] & 255) << 16) | ((encryptedBytes[3] & 255) << 24);
    }

    // Decodes an obfuscated string constant, cycling through four keys.
    private static String deobfuscate2(String input) {
        StringBuilder dataBuilt;
        int key2 = 0xe1af0e3e;
        int key3 = 0x59edd622;
        int key4 = 0x5172a;
        dataBuilt = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    dataBuilt.append((char) (chars[i] ^ key4));
                    break;
                case 1:
                    dataBuilt.append((char) (chars[i] ^ key3));
                    break;
                case 2:
                    dataBuilt.append((char) (chars[i] ^ key2));
                    break;
                default:
                    dataBuilt.append((char) ~chars[i]);
                    break;
            }
        }
        return dataBuilt.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getlayout(deobfuscate2("").intern(), this));
        // setStatusBarColor exists only from API 21, so it is guarded; the 0xFF alpha byte makes
        // the color fully opaque. The GB call on the next line runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(0xFF51A2E8);
        }
        GB.StatusNavColorContacts(getWindow(), 223);
        // Built from the application context. It is not opened here; the click handler opens and
        // closes it around each update.
        databaseAdapter = new SQLiteAdapter(getApplicationContext());
        msg_to_edit = (EditText) findViewById(GB.getid(deobfuscate2("").intern(), this));
        msg_to_edit.setText(getIntent().getStringExtra(deobfuscate2("").intern()));
        ((FloatingActionButton) findViewById(GB.getid(deobfuscate2("").intern(), this))).setOnClickListener(new View.OnClickListener() {
            // Decodes an obfuscated int constant with this listener's key.
            private static int deobfuscate3(int input) {
                int key1 = 0xbdaa50c6;

                byte[] encryptedBytes = new byte[4];
                encryptedBytes[3] = (byte) (input >> 24 & 255);
                encryptedBytes[2] = (byte) (input >> 16 & 255);
                encryptedBytes[1] = (byte) (input >> 8 & 255);
                encryptedBytes[0] = (byte) (input & 255);
                for (int i = 0; i < encryptedBytes.length; i++) {
                    encryptedBytes[i] = (byte) (encryptedBytes[i] ^ key1);
                }
                return (encryptedBytes[0] & 255) | ((encryptedBytes[1] & 255) << 8) | ((encryptedBytes[2] & 255) << 16) | ((encryptedBytes[3] & 255) << 24);
            }

            // Decodes an obfuscated string constant with this listener's keys.
            private static String deobfuscate2(String input) {
                StringBuilder dataBuilt;
                int key2 = 0xd582fd10;
                int key3 = 0x59e27cdf;
                int key4 = 0x50807;
                dataBuilt = new StringBuilder();
                char[] chars = input.toCharArray();
                // Same index-mod-4 scheme with this listener's own keys. Because this method
                // shadows the outer one, every string lookup inside onClick goes through these
                // keys, not the activity's.
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            dataBuilt.append((char) (chars[i] ^ key4));
                            break;
                        case 1:
                            dataBuilt.append((char) (chars[i] ^ key3));
                            break;
                        case 2:
                            dataBuilt.append((char) (chars[i] ^ key2));
                            break;
                        default:
                            dataBuilt.append((char) ~chars[i]);
                            break;
                    }
                }
                return dataBuilt.toString();
            }

            @Override
            public void onClick(View view) {
                // Only a zero-length field is rejected. Text made only of spaces passes this check
                // and is stored as an empty string after trim.
                if (msg_to_edit.getText().length() == 0) {
                    msg_to_edit.setError("");
                } else {
                    // Clearing the error first removes any earlier error shown on the field once
                    // valid text is entered.
                    msg_to_edit.setError(null);
                    databaseAdapter.open();

                    // The row id is read from the intent extras at click time; getInt returns 0 if
                    // that key is absent.
                    databaseAdapter.updateText(msg_to_edit.getText().toString().trim(), getIntent().getExtras().getInt(deobfuscate2("").intern()));
                    databaseAdapter.close();
                    // The field is cleared before finish, so it is empty whenever the activity
                    // closes after a save.
                    msg_to_edit.setText("");

                    finish();
                }
            }
        });
    }

}
