// Stand-in for the host app's per-chat notification settings screen.
package com.dallenix.settings;

import android.app.Activity;

public class SettingsJidNotificationActivity extends Activity {
}
