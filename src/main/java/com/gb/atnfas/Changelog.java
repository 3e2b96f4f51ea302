/*
 * Builds an OK-only dialog from the installed package's version name and this build's constants.
 * The caller decides when to show it.
 */
package com.gb.atnfas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

// Dialog shown by the changelog entry of the update settings: the installed version name
// as title, the mod's own build version and code as message.
public class Changelog {

    private final Context context;

    public Changelog(Context context) {
        this.context = context;
    }

    /**
     * The package lookup's name replaces BuildConfig.VERSION_NAME only when it succeeds, so title
     * and message may carry the same name.
     */
    public Dialog getLogDialog() {
        String versionName = BuildConfig.VERSION_NAME;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the mod's own version name
        }
        // The OK button has a null listener but still closes the dialog, because AlertDialog
        // buttons dismiss after their listener runs.
        return new AlertDialog.Builder(context)
                .setTitle(versionName)
                .setMessage(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
