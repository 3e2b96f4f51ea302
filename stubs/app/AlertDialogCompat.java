// Stand-in for the host app's alert dialog: its controller's custom view becomes the dialog's content.
package app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class AlertDialogCompat extends AlertDialog {
    public final Controller controller = new Controller();

    public static class Controller {
        public View customView;
    }

    public AlertDialogCompat(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (controller.customView != null) {
            setView(controller.customView);
        }
        super.show();
    }
}
