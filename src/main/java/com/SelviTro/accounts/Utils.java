/*
 * Static glue for the accounts code: the data folder path, one shared AccountsManager, and the
 * restart, which forwards to GB.d.
 */
package com.SelviTro.accounts;

import android.content.Context;

import com.gb.atnfas.GB;

public class Utils {
    private static AccountsManager accountsManager;

    /** The app's data folder (the one that holds its databases and preferences). */
    public static String getApplicationPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    /**
     * Synchronized so two threads can't each make a manager. The first call creates it and every
     * later call returns that same object.
     */
    public static synchronized AccountsManager getAccountsManager() {
        if (accountsManager == null) accountsManager = new AccountsManager();
        return accountsManager;
    }

    /** Restarts the app, as GB.d does. */
    public static void Restart(Context context) {
        GB.d(context);
    }
}
