// Stand-in for the host app's HomeActivity screen.
package com.dallenix;

import android.app.Activity;

public class HomeActivity extends Activity {
}
