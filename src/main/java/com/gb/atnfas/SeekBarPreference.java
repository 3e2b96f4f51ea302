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

    private static final int AND_OS_SC = 10;
    private static final String FIN_RES_PA = "http://schemas.android.com/apk/res/android";
    private static final  int ID_DEFAULT = 30;
    private static final String RES_ROBO_PB = "http://robobunny.com";


    private static int mDEFAULT_VALUE = 50;

    private int mMaxValue = 100;
    private int mMinValue  = 0;

    private SeekBar bar;
    private TextView maxTv;
    private TextView minTv;
    private final Context mContext;
    private static SharedPreferences sharedPrefs;
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        sharedPrefs = context.getSharedPreferences(GB.GBWA3(), 0);
        initPreference(context, attrs);

        setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                LinearLayout l = new LinearLayout(mContext);
                l.setPadding(AND_OS_SC, AND_OS_SC, AND_OS_SC, AND_OS_SC);
                l.setOrientation(0);

                bar = new SeekBar(mContext);
                maxTv = new TextView(mContext);

                bar.setMax(mMaxValue);

                if (Build.VERSION.SDK_INT >= 26) {
                    bar.setMin(mMinValue);
                }

                bar.setOnSeekBarChangeListener(SeekBarPreference.this);

                bar.setProgress(getValue());
                maxTv.setText(String.valueOf(getValue()));


                l.addView(maxTv, new android.widget.LinearLayout.LayoutParams(-2, -2));
                l.addView(bar, new android.widget.LinearLayout.LayoutParams(-1, -2));

                DialogBuilder dialogBuilder = new DialogBuilder(mContext);
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        setSeekValue(mContext, SeekBarPreference.this, bar.getProgress());
                    }
                   
                });
                dialogBuilder.setNButton(android.R.string.cancel, null);
                AlertDialogCompat alertDialog = dialogBuilder.create();
                // Use the seek bar layout as the dialog's content view
                alertDialog.controller.customView = l;
                alertDialog.show();
                return false;
            }
        });
    }

    private int getValue() {
        return sharedPrefs.getInt(getKey(), mDEFAULT_VALUE);
    }

    private void initPreference(Context context, AttributeSet attrs)
    {
        setValuesFromXml(attrs);
    }



    public static void setSeekValue(Context context, Preference preference, int progress) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(GB.GBWA3(), 0).edit();
        editor.putInt(preference.getKey(), progress);
        editor.apply();
        preference.setSummary(String.valueOf(progress));
    }

    private void setValuesFromXml(AttributeSet attrs) {
    	String namespace = "".intern();
    	mMaxValue = attrs.getAttributeIntValue(namespace, "".intern(), 100);
    	mMinValue = attrs.getAttributeIntValue(namespace, "".intern(), 0);
    	mDEFAULT_VALUE = attrs.getAttributeIntValue("".intern(), "".intern(), 0);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        maxTv.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
