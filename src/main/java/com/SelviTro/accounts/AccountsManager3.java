package com.SelviTro.accounts;

import android.content.Context;
import android.view.View;

public final class AccountsManager3 implements View.OnClickListener {
    public final AccountsManager manager;
    public final Context context;

    public AccountsManager3(AccountsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.manager._lambda$addSwitchAccount$2$AccountsManager(this.context, view);
    }
}
