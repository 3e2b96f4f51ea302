/*
 * Holds a reusable dialog button listener. Calling cancel rather than dismiss also fires the
 * dialog's OnCancelListener.
 */
package com.gb.atnfas;

import android.content.DialogInterface;

public class CodesOther {

    // Negative button listener: cancels the dialog.
    public static class CancelClickListener implements DialogInterface.OnClickListener {

        public CancelClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
