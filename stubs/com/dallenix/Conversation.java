// Stand-in for the host app's Conversation screen.
package com.dallenix;

import android.app.Activity;

public class Conversation extends Activity {
}
