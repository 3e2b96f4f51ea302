/*
 * Shows a four-digit PIN pad whose behaviour depends on a mode read from the launching intent's
 * extras. The mode either checks the entry against a salted SHA-1 hash kept in default
 * SharedPreferences, checks and then removes it, checks and then asks for a new one, or records a
 * new PIN after two matching entries. onCreate wires ten digit buttons and a delete button, then
 * builds the visible entry display, a hidden password field and a divider line. Digit clicks
 * append to passcodeET, and the fourth character hands control to onPasscodeInputted, which
 * dispatches on type. A wrong or mismatched entry runs onPasscodeError's shake animation. The
 * handlers share the fields type, oldPasscode, action and settings.
 */
package com.gb.atnfas.passcode;

import X.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenix.HomeActivity;
import com.gb.atnfas.GB;

@SuppressWarnings("deprecation")
public class PinActivity extends BaseActivity implements View.OnClickListener {
    public static final String PASSWORD_PREFERENCE_KEY = "";
    public static final String PASSWORD_SALT = "";
    public static final String TAG = PinActivity.class.getName();
    /**
     * Intent action, or a fallback string when there is none. It decides whether leaving the
     * screen opens HomeActivity, and whether a new PIN enables the chat lock or the app lock.
     */
    String action;
    Bundle extras;
    /**
     * Null until onCreate builds it. Every digit, delete and submit path dereferences it, so none
     * may run before onCreate.
     */
    protected AnimatingTextView passcodeET = null;
    protected TextView tvMessage = null;
    private SharedPreferences settings;
    /**
     * Mode of this screen, set in onCreate: 3 verifies, 2 verifies and then switches to 0, 1
     * verifies and clears, and 0 sets a new PIN. It stays -1 only until onCreate runs. A value
     * outside these four matches no case, so entries are only cleared.
     */
    private int type = -1;
    /**
     * First entry while setting a new PIN. Null means the first of the two entries is still
     * awaited, and a mismatch resets it to null.
     */
    private String oldPasscode = null;
    /**
     * One listener shared by all ten digit buttons in onCreate, so each digit is told apart by
     * view id inside onDigitClicked.
     */
    private View.OnClickListener btnListener = v -> {
        onDigitClicked(v);
    };

    /**
     * Removes one character. It is reached only through onClick, when the delete button is tapped.
     */
    private void deleteNumber() {
        passcodeET.eraseLastCharacter();
    }

    // Decodes an obfuscated int constant.
    private static int unmaskInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x8185382a;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String unmaskString(String masked) {
        // Builds a string of the same length as its input. Each char is XORed with one of three
        // masks chosen by its index mod 4, and every fourth char (index mod 4 == 3) is
        // bitwise-inverted. The (char) cast keeps only the low 16 bits of each mask. An empty
        // input returns an empty string.
        StringBuilder builder = new StringBuilder();
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x33d8c));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x581c4f7e));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x1c06920a));
                    break;
                default:
                    builder.append((char) ~chars[index]);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * The PIN is wrapped on both sides with the same salt and hashed with SHA-1. This wrapping
     * must match setPasscode exactly, or a stored PIN could never verify.
     */
    public boolean checkPasscode(String enteredPasscode) {
        String salt = unmaskString("").intern();
        String saltedPass = salt + enteredPasscode + salt;
        String calculatedHash = HashUtils.getSHA1(saltedPass);
        String passwordKey = unmaskString("").intern();

        // When no hash is stored, the result is compared with an empty string instead. The
        // comparison ignores case, so hex hashes that differ only in letter case still match.
        if (calculatedHash.equalsIgnoreCase(settings.contains(passwordKey) ? settings.getString(passwordKey, "") : "")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests the view id against the ten digit button ids in turn and appends that button's
     * character. An id that matches none appends nothing, but the length check below still runs.
     */
    void onDigitClicked(View view) {
        int id = view.getId();
        if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        } else if (id == GB.getid(unmaskString("").intern())) {
            passcodeET.appendCharacter(unmaskString("").intern());
        }
        // Submits at exactly four characters. onPasscodeInputted clears the display first, so the
        // length drops back to 0 and the next digit starts a fresh attempt.
        if (passcodeET.length() == 4) {
            onPasscodeInputted();
        }
    }


    /**
     * Clears every entered character at once. Returning true consumes the long press, so the
     * delete button's onClick does not also remove a character.
     */
    boolean onDeleteLongClicked(View view) {
        passcodeET.eraseAllCharacters(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity before closing only when the action matches this resolved string.
        // onPasscodeInputted's mode-3 success uses the opposite test.
        if (action.equals(unmaskString("").intern())) {
            GB.StartActivity(HomeActivity.class, this);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The activity itself is registered as click listener only on the delete button, so other
        // ids fall through and do nothing.
        if (v.getId() == GB.getid(unmaskString("").intern())) {
            deleteNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id below are looked up by resource name through GB, not by
        // generated R constants.
        setContentView(GB.getlayout(unmaskString("").intern(), this));
        // Both static GB context fields point at this activity before the later GB calls in this
        // method run.
        GB.context = this;
        GB.mContext = this;

        // All ten digit buttons share btnListener.
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(unmaskString("").intern())).setOnClickListener(btnListener);
        // The delete button's name is resolved once and reused, so its click and long-click
        // handlers attach to the same view.
        String deleteButtonName = unmaskString("").intern();
        findViewById(GB.getid(deleteButtonName)).setOnClickListener(this);
        findViewById(GB.getid(deleteButtonName)).setOnLongClickListener(v -> onDeleteLongClicked(v));
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(unmaskString("").intern()));
        }

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        // Used when there is no intent or the intent carries no action, so action is never null
        // afterwards.
        String defaultAction = unmaskString("").intern();
        if (intent != null) {
            action = intent.getAction();
            if (action == null)
                action = defaultAction;
        } else {
            action = defaultAction;
        }
        tvMessage = findViewById(GB.getid(unmaskString("").intern()));
        tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        extras = getIntent().getExtras();
        if (extras != null) {
            String caption = extras.getString(unmaskString("").intern());
            if (caption != null) {
                tvMessage.setText(caption);
            }
            // A missing extra, or no extras at all, falls back to mode 3, plain verification.
            type = extras.getInt(unmaskString("").intern(), 3);
        } else type = 3;
        GB.q(this);
        RelativeLayout pinActivity = (RelativeLayout) findViewById(GB.getid(unmaskString("").intern()));
        Resources resources = getResources();
        Context baseContext = getBaseContext();
        // The background colour is a resource found by name and type through GB.getID, then read
        // with the deprecated Resources.getColor(int).
        pinActivity.setBackgroundColor(resources.getColor(GB.getID(unmaskString("").intern(), unmaskString("").intern(), baseContext)));

        FrameLayout container = findViewById(GB.getid(unmaskString("").intern()));
        // The view is added before its layout params are read, because addView gives it params
        // generated by the FrameLayout. That is what makes the cast valid.
        container.addView(passcodeET = new AnimatingTextView(this));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) passcodeET.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = GB.dp(70);
        layoutParams.rightMargin = GB.dp(70);
        layoutParams.bottomMargin = GB.dp(6);
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        passcodeET.setLayoutParams(layoutParams);

        // A second field sits at the same bottom position. onCreate hides its cursor and blocks
        // its keyboard, and no handler here feeds it digits.
        EditTextBoldCursor codeField = new EditTextBoldCursor(this);
        codeField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        codeField.setTextColor(0xffffffff);
        codeField.setMaxLines(1);
        codeField.setLines(1);
        codeField.setGravity(Gravity.CENTER_HORIZONTAL);
        codeField.setSingleLine(true);
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeField.setTypeface(Typeface.DEFAULT);
        codeField.setBackgroundDrawable(null);
        codeField.setCursorColor(0xffffffff);
        codeField.setCursorSize(GB.dp(0));
        container.addView(codeField);
        layoutParams = (FrameLayout.LayoutParams) codeField.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = GB.dp(70);
        layoutParams.rightMargin = GB.dp(70);
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        codeField.setLayoutParams(layoutParams);
        // The cursor is hidden, so the zero-size cursor set above is never drawn.
        codeField.setCursorVisible(false);
        setupEditText(codeField);

        // A divider one GB.dp unit high in translucent white (alpha 0x26) across the container's
        // bottom edge.
        FrameLayout lineView = new FrameLayout(this);
        lineView.setBackgroundColor(0x26ffffff);
        container.addView(lineView);
        layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = GB.dp(1);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = GB.dp(20);
        layoutParams.rightMargin = GB.dp(20);
        lineView.setLayoutParams(layoutParams);
    }

    protected void onPasscodeError() {
        // The Thread object serves only as a Runnable: runOnUiThread calls its run on the UI
        // thread, and the thread itself is never started.
        runOnUiThread(new Thread() {
            // Decodes an obfuscated int constant.
            private int unmaskErrorInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int index = 0; index < bytes.length; index++) {
                    bytes[index] ^= 0xefd309ae;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Decodes an obfuscated string literal.
            private String unmaskErrorString(String masked) {
                // Same per-position scheme as the activity's unmaskString, with its own masks. The
                // output is as long as the input.
                StringBuilder builder = new StringBuilder();
                char[] chars = masked.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x4223e));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x587009ad));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x83d7d83e));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void run() {
                // The shake animation is loaded from a resource found by name and type.
                Animation shakeAnim = AnimationUtils.loadAnimation(PinActivity.this, GB.getID(unmaskErrorString("").intern(), unmaskErrorString("").intern(), PinActivity.this));
                shakeAnim.setAnimationListener(new Animation.AnimationListener() {
                    // Decodes an obfuscated int constant.
                    private int unmaskAnimationInt(int value) {
                        int[] bytes = new int[4];
                        bytes[3] = value >> 24 & 0xff;
                        bytes[2] = value >> 16 & 0xff;
                        bytes[1] = value >> 8 & 0xff;
                        bytes[0] = value & 0xff;
                        for (int index = 0; index < bytes.length; index++) {
                            bytes[index] ^= 0xbd503f2f;
                        }
                        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
                    }

                    // Decodes an obfuscated string literal.
                    private String unmaskAnimationString(String masked) {
                        // Same per-position XOR and inversion scheme as the other string helpers,
                        // with this listener's own masks.
                        StringBuilder builder = new StringBuilder();
                        char[] chars = masked.toCharArray();
                        for (int index = 0; index < chars.length; index++) {
                            switch (index % 4) {
                                case 0:
                                    builder.append((char) (chars[index] ^ 0x52c8e));
                                    break;
                                case 1:
                                    builder.append((char) (chars[index] ^ 0x59f07ab5));
                                    break;
                                case 2:
                                    builder.append((char) (chars[index] ^ 0xe4f96966));
                                    break;
                                default:
                                    builder.append((char) ~chars[index]);
                                    break;
                            }
                        }
                        return builder.toString();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the shake ends, the message text gets the colour parsed from this
                        // string.
                        tvMessage.setTextColor(Color.parseColor(unmaskAnimationString("").intern()));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Clears the wrong entry as the shake begins, so the user can retype
                        // immediately.
                        passcodeET.eraseAllCharacters(false);
                        passcodeET.requestFocus();
                        Context baseContext = PinActivity.this.getBaseContext();
                        // The message turns to a resource colour for the length of the shake, and
                        // onAnimationEnd replaces it.
                        tvMessage.setTextColor(baseContext.getResources().getColor(GB.getID(unmaskAnimationString("").intern(), unmaskAnimationString("").intern(), baseContext)));
                    }
                });
                // The shake runs on the message label, not on the digit display.
                tvMessage.startAnimation(shakeAnim);
            }
        });
    }

    protected void onPasscodeInputted() {
        // The entry is captured and the display cleared before dispatch, so every branch, success
        // or failure, leaves an empty field.
        String passcode = passcodeET.getString();
        passcodeET.eraseAllCharacters(false);
        passcodeET.requestFocus();

        switch (type) {
            case 3:
                // Unlock mode: on success the caller gets RESULT_OK, and HomeActivity opens unless
                // the action matches.
                if (checkPasscode(passcode)) {
                    setResult(RESULT_OK);
                    if (!action.equals(unmaskString("").intern()))
                        GB.StartActivity(HomeActivity.class, this);
                    finish();
                } else {
                    onPasscodeError();
                }

                break;
            case 2:
                // A correct current PIN moves to mode 0 with a new prompt, so the next two entries
                // define the replacement.
                if (checkPasscode(passcode)) {
                    tvMessage.setText(GB.getString(unmaskString("").intern()));
                    type = 0;
                } else {
                    onPasscodeError();
                }
                break;
            case 1:
                // A correct PIN removes the stored hash through setPasscode(null) and reports
                // RESULT_OK.
                if (checkPasscode(passcode)) {
                    setResult(RESULT_OK);
                    setPasscode(null);
                    finish();
                } else {
                    onPasscodeError();
                }
                break;
            case 0:
                // Example: entering 1234 stores it here and asks again. A second 1234 saves it. A
                // second 5678 resets oldPasscode, shows a message and shakes, and returns to the
                // first step.
                if (oldPasscode == null) {
                    tvMessage.setText(GB.getString(unmaskString("").intern()));
                    oldPasscode = passcode;
                } else {
                    if (passcode.equals(oldPasscode)) {
                        setResult(RESULT_OK);
                        setPasscode(passcode);
                        // The action decides whether the new PIN turns on the chat lock or the app
                        // lock.
                        if (action.equals(unmaskString("").intern())) {
                            GB.setChatLocked(this, true);
                        } else {
                            GB.enableAppLocked(this, true);
                        }
                        finish();
                    } else {
                        oldPasscode = null;
                        tvMessage.setText(GB.getString(unmaskString("").intern()));
                        onPasscodeError();
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Only forwards to the superclass. A partly typed PIN stays in passcodeET across a pause.
        super.onPause();
    }

    /**
     * Writes through the same preference key and salt as checkPasscode, so a PIN saved here
     * verifies there. SharedPreferences.Editor.apply commits in memory at once and writes to disk
     * asynchronously.
     */
    public void setPasscode(String passcode) {
        SharedPreferences.Editor editor = settings.edit();
        String passwordKey = unmaskString("").intern();
        if (passcode == null) {
            // Null removes the key entirely, so checkPasscode then compares against an empty
            // string.
            editor.remove(passwordKey);
            editor.apply();
        } else {
            String salt = unmaskString("").intern();
            String saltedPass = salt + passcode + salt;
            passcode = HashUtils.getSHA1(saltedPass);
            editor.putString(passwordKey, passcode);
            editor.apply();
        }
    }

    /**
     * TYPE_NULL stops a soft keyboard from opening for the field, and the password transformation
     * masks any text shown. The method is protected, so a subclass can change both.
     */
    protected void setupEditText(final EditText codeField) {
        codeField.setInputType(InputType.TYPE_NULL);
        codeField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
