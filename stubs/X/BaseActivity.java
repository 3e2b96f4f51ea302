// Stand-in for the host app's base activity: the mod's screens extend it. Not the host's code.
package X;

import android.app.Activity;

public class BaseActivity extends Activity {
    /** The host's support action bar; here it reaches the framework's action bar. */
    public ActionBarCompat getSupportActionBar() {
        return new ActionBarCompat(getActionBar());
    }
}
