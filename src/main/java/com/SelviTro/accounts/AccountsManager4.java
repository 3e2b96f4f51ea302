package com.SelviTro.accounts;

import android.content.DialogInterface;

public final class AccountsManager4 implements DialogInterface.OnClickListener {
    public static final AccountsManager4 INSTANCE = new AccountsManager4();

    private AccountsManager4() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountsManager._lambda$showAccountsList$1(dialog, which);
    }
}
