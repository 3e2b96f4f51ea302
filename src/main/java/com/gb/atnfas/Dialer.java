/*
 * Dialer screen with a keypad: key buttons put their tag text at the cursor, a delete button
 * removes the character before the cursor, and call and msg check and reshape the typed number
 * before passing it on. onCreate must run before any button handler, because it loads the layout
 * the handlers look up and stores this activity in GB.mContext. Both call and msg need non-blank
 * input longer than nine characters and a matching GB.IsGB value. Each then removes one substring
 * and a required leading prefix. call then hands the number to GB.j, while msg starts a view
 * intent limited to the package named by GB.GBWA1().
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class Dialer extends Activity {

    /**
     * Splits x into four bytes and XORs each with the constant, of which only the low byte 0x2B
     * survives the masking, so every byte gets the same mask; for example 0x01020304 becomes
     * 0x2A29282F.
     */
    private static int decodeInt(int x) {
        int[] y = new int[4];
        y[0] = x & 0xFF;
        y[1] = (x >> 8) & 0xFF;
        y[2] = (x >> 16) & 0xFF;
        y[3] = (x >> 24) & 0xFF;
        for (int i = 0; i < y.length; i++) {
            y[i] = y[i] ^ 0x5BB1762B;
        }
        return y[0] & 0xFF | (y[1] & 0xFF) << 8 | (y[2] & 0xFF) << 16 | (y[3] & 0xFF) << 24;
    }

    /**
     * Changes each char by its position modulo 4: positions 0 to 2 are XORed with a constant cut
     * to its low 16 bits by the char cast, and position 3 is bitwise inverted. XOR and NOT undo
     * themselves, so a second pass returns the input.
     */
    private static String decodeString(String s1) {
        StringBuilder sb = new StringBuilder();
        char[] c = s1.toCharArray();
        for (int s = 0; s < c.length; s++) {
            switch (s % 4) {

                case 0:

                    sb.append((char) (c[s] ^ 0x4b672));

                    break;
                case 1:

                    sb.append((char) (c[s] ^ 0x59c5dd78));
                    break;
                case 2:

                    sb.append((char) (c[s] ^ 0x6d896709));
                    break;
                default:

                    sb.append((char) ~c[s]);
            }

        }
        return sb.toString();
    }


    /**
     * Called from the focus listener set in onCreate, so the soft keyboard never stays up and
     * digits come only from the keypad buttons.
     */
    public void hideKeyboard(View view) {
        // hide virtual keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(
                decodeString("").intern());
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void call(View v) {
        EditText numberField = (EditText) findViewById(GB.getID(decodeString("").intern(),
                        decodeString("").intern(),
                        this));
        String number = numberField.getText().toString();

        // getText().toString() is trimmed here, so input made only of spaces also gets the
        // empty-input toast.
        if (number == null || number.trim().equals("")) {

            // GB.getLanguage() picks which of two messages to show, here and in every later
            // message branch.
            if (GB.getLanguage()) {

                Toast.makeText(this,
                        decodeString("").intern(),
                        Toast.LENGTH_LONG
                              )
                     .show();
            } else {

                Toast.makeText(this,
                        decodeString("").intern(),
                        Toast.LENGTH_LONG
                              )
                     .show();
            }


        } else {

            int length = number.length();

            String englishMessage = decodeString("").intern();
            String otherMessage = decodeString("").intern();


            // The length counts every character, spaces and symbols included; "123456789" has nine
            // and gets the too-short message.
            if (length > 9) {

                if (GB.IsGB.equals(decodeString("").intern())) {

                    String part = decodeString("").intern();
                    // Any number containing this substring is refused outright, and nothing is
                    // dialed.
                    if (number.contains(part)) {

                        if (GB.getLanguage()) {
                            GB.ShowToast(englishMessage);

                        } else {
                            GB.ShowToast(otherMessage);
                        }

                    } else {

                        part = decodeString("").intern();

                        if (number.contains(part)) {
                            // This substring is removed before the prefix check, so the check sees
                            // the cleaned number.
                            number = number.replace(part, "");
                        }
                        String prefix = decodeString("").intern();
                        String shortPrefix = decodeString("").intern();


                        if (number.startsWith(prefix)) {
                            // replace removes every occurrence of prefix, not only the leading
                            // one.
                            number = number.replace(prefix, "");


                        } else if (number.startsWith(shortPrefix)) {
                            // Exactly the first two characters are dropped, whatever the length of
                            // shortPrefix.
                            number = number.substring(2);
                        } else {

                            if (GB.getLanguage()) {
                                GB.ShowToast(decodeString("").intern());

                            } else {
                                GB.ShowToast(decodeString("").intern());
                            }
                            // A number with neither prefix stops here, after its message.
                            return;


                        }
                        // GB.j runs only when GB.u, given the number plus a suffix, returns
                        // anything other than 1.
                        if (GB.u(number +
                                       decodeString("").intern()) !=
                            1) {

                            GB.j(this, number);
                        }


                    }


                } else {
                    GB.ShowToast(decodeString("").intern());
                }


            } else {


                if (GB.getLanguage()) {
                    GB.ShowToast(englishMessage);

                } else {
                    GB.ShowToast(otherMessage);
                }
            }


        }

    }


    /**
     * Removes only the character just before the selection end; when a range is selected, the
     * range itself stays.
     */
    public void deleteNumber(View view) {
        final EditText edit = (EditText) findViewById(GB.getID(decodeString("").intern(),
                decodeString("").intern(),
                this));

        if (edit.getText().toString().length() != 0) { // if edittext include text
            int cursor = edit.getSelectionEnd();
            if (cursor > 0) { //if cursor is beginning of the text, do not run delete method
                // setText with the edited text moves the cursor, which is why the selection is set
                // again right after; a cursor at 5 deletes index 4 and lands at 4.
                edit.setText(edit.getText().
                        delete(cursor - 1, cursor));
                // keep the cursor at the deletion point
                edit.setSelection(cursor - 1);
            }
        }
    }

    /**
     * Each key button stores its text in its view tag, and a button without a tag makes
     * getTag().toString() throw NullPointerException.
     */
    public void inputNumber(View view) {

        EditText edit =


                (EditText) findViewById(GB.getID(decodeString("").intern(),
                        decodeString("").intern(), this));
        String number = view.getTag().toString();
        // The text goes in at the selection start, so a selected range stays and the key text
        // lands before it.
        edit.getText().insert(edit.getSelectionStart(), number);
    }

    /**
     * Uses the same checks and number cleanup as call, but has no step that refuses numbers
     * containing a set substring.
     */
    public void msg(View v) {
        EditText numberField = (EditText) findViewById(GB.getID(decodeString("").intern(),
                        decodeString("").intern(),
                        this));
        String number = numberField.getText().toString();

        if (number == null || number.trim().equals("")) {

            if (GB.getLanguage()) {

                Toast.makeText(this,
                        decodeString("").intern(),
                        Toast.LENGTH_LONG
                              )
                     .show();
            } else {

                Toast.makeText(this,
                        decodeString("").intern(),
                        Toast.LENGTH_LONG
                              )
                     .show();
            }


        } else {

            int length = number.length();

            if (length > 9) {

                if (GB.IsGB.equals(decodeString("").intern())) {


                    String part = decodeString("").intern();
                    if (number.contains(part)) {
                        number = number.replace(part, "");
                    }
                    String prefix = decodeString("").intern();
                    String shortPrefix = decodeString("").intern();


                    if (number.startsWith(prefix)) {
                        number = number.replace(prefix, "");


                    } else if (number.startsWith(shortPrefix)) {
                        number = number.substring(2);
                    } else {

                        if (GB.getLanguage()) {
                            GB.ShowToast(decodeString("").intern());

                        } else {
                            GB.ShowToast(decodeString("").intern());
                        }
                        return;

                    }

                    if (GB.u(number + decodeString("").intern()) !=
                        1) {

                        // The URI is a decoded prefix followed by the cleaned number.
                        Uri uri = Uri.parse(decodeString("").intern() +
                                (number));
                        Intent intent = new Intent(
                                decodeString("").intern(),
                                uri);
                        // setPackage limits the intent to one app; if that app has no matching
                        // activity, startActivity throws ActivityNotFoundException.
                        intent.setPackage(GB.GBWA1());
                        startActivity(intent);
                    }

                } else {

                    GB.ShowToast(decodeString("").intern());
                }

            } else {

                if (GB.getLanguage()) {
                    GB.ShowToast(decodeString("").intern());

                } else {
                    GB.ShowToast(decodeString("").intern());
                }
            }


        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(GB.getlayout(decodeString("").intern(),
                this));
        // This activity is stored in the static GB.mContext before any button can be used.
        GB.mContext = this;

        ImageButton i = (ImageButton) findViewById(GB.getID(decodeString("").intern(),
                decodeString("").intern(),
                this));
        i.setColorFilter(Color.GREEN);

        ImageButton j = (ImageButton) findViewById(GB.getID(decodeString("").intern(),
                decodeString("").intern(),
                this));

        j.setColorFilter(Color.GREEN);

        EditText numberField;
        numberField = (EditText) findViewById(GB.getID(decodeString("").intern(),
                decodeString("").intern(),
                this));
        numberField.setGravity(Gravity.CENTER);
        // The keyboard is hidden on every focus change, whether focus is gained or lost.
        numberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(v);
            }
        });
        ImageButton image = (ImageButton) findViewById(GB.getID(decodeString("").intern(),
                decodeString("").intern(),
                this));
        image.setColorFilter(Color.WHITE);
    }

}
