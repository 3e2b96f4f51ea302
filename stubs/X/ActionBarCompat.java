// Stand-in for the host app's action bar wrapper (returned by BaseActivity.getSupportActionBar()).
package X;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class ActionBarCompat {
    private final ActionBar bar;

    public ActionBarCompat(ActionBar bar) {
        this.bar = bar;
    }

    /** The host's obfuscated name of setTitle. */
    public void A0J(CharSequence title) {
        setTitle(title);
    }

    /** The host's obfuscated name of setBackgroundDrawable. */
    public void A0D(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }
}
