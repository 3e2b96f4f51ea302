// Stand-in for the host app's dialog builder.
package app;

import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
    private final Context context;
    private int positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private int negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveText = textId;
        positiveListener = listener;
        return this;
    }

    /** The host's name of setNegativeButton. */
    public DialogBuilder setNButton(int textId, DialogInterface.OnClickListener listener) {
        negativeText = textId;
        negativeListener = listener;
        return this;
    }

    public AlertDialogCompat create() {
        AlertDialogCompat dialog = new AlertDialogCompat(context);
        if (positiveText != 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
        }
        if (negativeText != 0) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
        }
        return dialog;
    }
}
