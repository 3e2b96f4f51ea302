// Stand-in for the host app's bottom-sheet dialog.
package X;

import android.app.Dialog;
import android.content.Context;

public class BottomSheet extends Dialog {
    public BottomSheet(Context context) {
        super(context);
    }
}
