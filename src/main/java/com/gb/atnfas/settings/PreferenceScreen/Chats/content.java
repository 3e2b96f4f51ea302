/*
 * Settings activity that creates a preference screen in code and adds no preferences, so the
 * screen it shows is blank.
 */
package com.gb.atnfas.settings.PreferenceScreen.Chats;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/**
 * A settings screen GBAppearance opens. Which preferences it holds is not known (its siblings load
 * theirs by hidden resource names), so this screen shows an empty preference screen.
 */
public class content extends BaseCompatSettings {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called first, so the base class sets up before the screen is set.
        super.onCreate(savedInstanceState);
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
