/*
 * Ties a manager and a context to a view click: onClick passes both, with the clicked view, to
 * onSwitchAccountClick, which opens the saved-accounts list.
 */
package com.SelviTro.accounts;

import android.content.Context;
import android.view.View;

public final class SwitchAccountClickListener implements View.OnClickListener {
    public final AccountsManager manager;
    public final Context context;

    public SwitchAccountClickListener(AccountsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.manager.onSwitchAccountClick(this.context, view);
    }
}
