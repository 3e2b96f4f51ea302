// Stand-in for the host app's status privacy screen.
package com.dallenix.status.audienceselector;

import android.app.Activity;

public class StatusPrivacyActivity extends Activity {
}
