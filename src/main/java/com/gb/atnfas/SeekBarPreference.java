/*
 * A preference that, when clicked, opens a dialog holding a seek bar and a live number label, and
 * stores the chosen integer in a private shared preferences file under the preference's key. The
 * constructor reads the range and default from XML attributes, then installs the click listener
 * that builds a new dialog on each click. The bar starts at the stored value, and
 * onProgressChanged keeps the label in step while dragging. Only the OK button persists the value,
 * through setSeekValue, which also shows it as the summary; cancel discards the change.
 */
package com.gb.atnfas;

import app.AlertDialogCompat;
import app.DialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference  extends Preference implements SeekBar.OnSeekBarChangeListener {

    private static final int PADDING = 10;
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final  int ID_DEFAULT = 30;
    private static final String ROBOBUNNY_NAMESPACE = "http://robobunny.com";


    /**
     * Static, so every instance shares it and each constructor's call to setValuesFromXml
     * overwrites it; getValue uses it as the fallback when the key has no stored value.
     */
    private static int mDefaultValue = 50;

    private int mMaxValue = 100;
    private int mMinValue  = 0;

    private SeekBar bar;
    private TextView valueText;
    private TextView minTv;
    private final Context mContext;
    /**
     * Static and reassigned by each constructor; getValue reads through it, while setSeekValue
     * opens the same file afresh from its own context.
     */
    private static SharedPreferences sharedPrefs;
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        sharedPrefs = context.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
        initPreference(context, attrs);

        setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setPadding(PADDING, PADDING, PADDING, PADDING);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                bar = new SeekBar(mContext);
                valueText = new TextView(mContext);

                // Max is set before progress so that a stored value up to mMaxValue is not clamped
                // to the bar's default range.
                bar.setMax(mMaxValue);

                // setMin exists only from API 26, so on older devices the bar's floor stays 0
                // whatever mMinValue is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    bar.setMin(mMinValue);
                }

                bar.setOnSeekBarChangeListener(SeekBarPreference.this);

                // Bar and label both start from the stored value, e.g. 75 if 75 was saved, or
                // mDefaultValue if nothing was.
                bar.setProgress(getValue());
                valueText.setText(String.valueOf(getValue()));


                layout.addView(valueText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                DialogBuilder dialogBuilder = new DialogBuilder(mContext);
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        // The value is written only here, so dragging and then cancelling leaves
                        // the stored value unchanged.
                        setSeekValue(mContext, SeekBarPreference.this, bar.getProgress());
                    }
                   
                });
                dialogBuilder.setNButton(android.R.string.cancel, null);
                AlertDialogCompat alertDialog = dialogBuilder.create();
                // Use the seek bar layout as the dialog's content view
                alertDialog.controller.customView = layout;
                alertDialog.show();
                // Returning false leaves the click unconsumed, so the preference's normal click
                // handling still runs.
                return false;
            }
        });
    }

    private int getValue() {
        return sharedPrefs.getInt(getKey(), mDefaultValue);
    }

    private void initPreference(Context context, AttributeSet attrs)
    {
        setValuesFromXml(attrs);
    }



    /**
     * Static so that callers can store a value for any preference. apply updates the in-memory
     * preferences at once and writes to disk asynchronously. For example, progress 42 stores 42
     * under the key and sets the summary text to 42.
     */
    public static void setSeekValue(Context context, Preference preference, int progress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit();
        editor.putInt(preference.getKey(), progress);
        editor.apply();
        preference.setSummary(String.valueOf(progress));
    }

    private void setValuesFromXml(AttributeSet attrs) {
    	String namespace = "".intern();
    	// Each read falls back to its given default when the attribute is absent: max 100, min 0
    	// and default 0, which replaces the field's initial 50.
    	mMaxValue = attrs.getAttributeIntValue(namespace, "".intern(), 100);
    	mMinValue = attrs.getAttributeIntValue(namespace, "".intern(), 0);
    	mDefaultValue = attrs.getAttributeIntValue("".intern(), "".intern(), 0);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the label changes while dragging; fromUser is ignored, so programmatic setProgress
        // calls update it too.
        valueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
