/*
 * Swaps the account in use for one kept in a numbered folder beside the live data. getAccounts
 * lists those folders. showAccountsList puts one AccountRow per account in a scrolling dialog.
 * switchToAccount moves the live files into a fresh numbered folder, moves the chosen folder's
 * contents into the data folder, then restarts the process. The two listener classes route clicks
 * to onSwitchAccountClick and closeAccountsList.
 */
package com.SelviTro.accounts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.SelviTro.accounts.views.AccountRow;
import com.dallenix.yo.yo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved accounts. Each saved account is a folder <app data folder>/accounts/<id> that holds the data
 * folder's contents of that account; the account in use lives in the data folder itself and is not listed.
 */
public class AccountsManager {
    /**
     * Name of the subfolder of the data folder that holds one folder per saved account;
     * switchToAccount never moves it.
     */
    private static final String ACCOUNTS_FOLDER = "accounts";
    // the data folder's link to the native libraries belongs to the system and stays where it is
    private static final String LIB_LINK = "lib";

    /** A saved account. Its folder keeps no record of a name, number or picture, so those are null. */
    public static class Account {
        /**
         * The number that names the account's folder; getAccounts orders by it and switchToAccount
         * finds the folder from it.
         */
        private final int id;

        Account(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return null;
        }

        public CharSequence getPhoneNumber() {
            return null;
        }

        public Drawable getProfilePicture() {
            return null;
        }
    }

    private File getAccountsFolder() {
        return new File(Utils.getApplicationPath(yo.getCtx()), ACCOUNTS_FOLDER);
    }

    /**
     * A missing or unreadable accounts folder gives null from listFiles and so an empty list.
     * Plain files and folders whose names are not whole numbers are skipped. The result is sorted
     * by id, so folders "7", "x" and "2" give accounts 2 and 7.
     */
    public List<Account> getAccounts() {
        List<Account> accounts = new ArrayList<>();
        File[] folders = getAccountsFolder().listFiles();
        if (folders == null) return accounts;
        for (File folder : folders) {
            if (!folder.isDirectory()) continue;
            try {
                accounts.add(new Account(Integer.parseInt(folder.getName())));
            } catch (NumberFormatException e) {
                // not an account folder
            }
        }
        Collections.sort(accounts, Comparator.comparingInt(Account::getId));
        return accounts;
    }

    /** Saves the account in use as a new account folder, moves the chosen account into the data folder, restarts. */
    public void switchToAccount(Account account) {
        Context context = yo.getCtx();
        File dataFolder = new File(Utils.getApplicationPath(context));
        File accountsFolder = getAccountsFolder();
        File target = new File(accountsFolder, String.valueOf(account.getId()));
        // Does nothing when the chosen folder is gone, before any file is moved.
        if (!target.isDirectory()) return;

        int newId = 1;
        // One past the highest saved id, and at least 1. With saved ids 2 and 5 the live data goes
        // to folder 6. The chosen account is still listed here, so the new id is never its id.
        for (Account saved : getAccounts()) newId = Math.max(newId, saved.getId() + 1);
        File current = new File(accountsFolder, String.valueOf(newId));
        // Stops before moving anything if the new folder can't be made, for example when it
        // already exists.
        if (!current.mkdirs()) return;

        File[] inUse = dataFolder.listFiles();
        if (inUse != null) {
            for (File file : inUse) {
                // Leaves the accounts folder in place, so saved accounts are not moved into the
                // new one.
                if (file.getName().equals(ACCOUNTS_FOLDER) || file.getName().equals(LIB_LINK)) continue;
                file.renameTo(new File(current, file.getName()));
            }
        }
        File[] chosen = target.listFiles();
        if (chosen != null) {
            // Runs only after the live files have left, so the chosen account's files don't meet
            // names still in the data folder.
            for (File file : chosen) file.renameTo(new File(dataFolder, file.getName()));
        }
        target.delete();
        // Ends the process through GB.d, so nothing after this call runs.
        Utils.Restart(context);
    }

    private void showAccountsList(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Account account : getAccounts()) {
            AccountRow row = new AccountRow(context);
            row.setAccount(account);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Cancel closes the list through the shared CloseAccountsListListener.
        new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.cancel, CloseAccountsListListener.INSTANCE)
                .show();
    }

    /** Click of the "switch account" entry: shows the saved accounts. */
    public void onSwitchAccountClick(Context context, View view) {
        showAccountsList(context);
    }

    /** The accounts list's button: closes the list. */
    public static void closeAccountsList(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
