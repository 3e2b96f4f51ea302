/*
 * A stateless singleton button listener that forwards to AccountsManager.closeAccountsList, so
 * every accounts dialog can share one instance.
 */
package com.SelviTro.accounts;

import android.content.DialogInterface;

public final class CloseAccountsListListener implements DialogInterface.OnClickListener {
    public static final CloseAccountsListListener INSTANCE = new CloseAccountsListListener();

    private CloseAccountsListListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountsManager.closeAccountsList(dialog, which);
    }
}
