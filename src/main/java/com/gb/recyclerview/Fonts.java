/*
 * Activity whose whole content is a new ListView with no adapter set, so the screen shows no rows.
 */
package com.gb.recyclerview;

import X.BaseActivity;

import android.os.Bundle;
import android.widget.ListView;

/**
 * The font chooser GBAppearance opens. The fonts it offers and its layout are not known, so this
 * screen shows an empty list.
 */
public class Fonts extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ListView(this));
    }
}
