// Stand-in for the host app's contact-picker screen.
package com.dallenix.contact.picker;

import android.app.Activity;

public class ContactPicker extends Activity {
}
