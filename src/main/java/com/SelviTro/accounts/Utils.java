package com.SelviTro.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class Utils {
    private static AccountsManager accountsManager;

    /** The app's data folder (the one that holds its databases and preferences). */
    public static String getApplicationPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static synchronized AccountsManager getAccountsManager() {
        if (accountsManager == null) accountsManager = new AccountsManager();
        return accountsManager;
    }

    /** Starts the app's launch activity in a new task and ends this process, so the app comes up afresh. */
    public static void Restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }
}
