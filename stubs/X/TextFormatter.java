// Stand-in for the host app's status-text formatter; GB.lv() hands out its instance.
package X;

import android.content.Context;
import android.text.TextPaint;

public class TextFormatter {
    private static final TextFormatter INSTANCE = new TextFormatter();

    public static TextFormatter getInstance() {
        return INSTANCE;
    }

    public static CharSequence format(Context context, TextPaint paint, TextFormatter formatter, String text) {
        return text == null ? "" : text;
    }
}
