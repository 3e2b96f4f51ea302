/*
 * Runs a background update check. doInBackground fetches text through GB.v6, parses it as JSON and
 * compares the remote update code with GB.update_code(), storing message, version and links in
 * fields and shared strings. The marker string it returns goes to onPostExecute on the UI thread,
 * which may call showDialog. The positive button of that non-cancelable dialog calls
 * onPositiveClick, which picks one stored link by package-name suffix and passes it to GB.a.
 * Fields written in the background are read only after that hand-off.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdate extends AsyncTask<String, String, String> {
    /**
     * The dialog body as HTML. doInBackground fills it only when the remote code is equal to or
     * above the local one.
     */
    private String msg = "";
    /**
     * The version passed to GB.a. It is replaced by the remote version only when the remote code
     * is higher.
     */
    private String version = decryptString("").intern();
    AlertDialog.Builder builder;
    /**
     * Per-variant links, assigned from the JSON before the code comparison; onPositiveClick reads
     * exactly one of them.
     */
    private String waLink = "";
    private String gbLink = "";
    private String gb3Link = "";
    private String fmLink = "";
    private String yoLink = "";
    private String noLink = "";
    private String no2Link = "";
    private String no3Link = "";
    /**
     * Held weakly so a slow check does not keep a closed activity alive. Each use calls get()
     * again and may receive null.
     */
    WeakReference<Activity> activity;
    private final CustomTagHandler customTagHandler;

    public CheckUpdate(Activity activity) {
        this.activity = new WeakReference<>(activity);
        customTagHandler = new CustomTagHandler();
    }

    /**
     * XORs the four bytes of i with the low byte of the constant and rebuilds them in place, so
     * calling it twice gives back i.
     */
    private static int decryptInt(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 0xFF;
        bytes[2] = (i >> 16) & 0xFF;
        bytes[1] = (i >> 8) & 0xFF;
        bytes[0] = i & 0xFF;
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = bytes[i2] ^ 0x5D938A74;
        }
        int int0 = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
        return int0;
    }

    /**
     * Transforms chars by index mod 4, using XOR with a 16-bit-truncated constant or, at the
     * fourth position, complement. The mapping is self-inverse.
     */
    private static String decryptString(String value) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = value.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x35B3A));
                    break;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x581F949B));
                    break;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0x1F803789));
                    break;
                }
                default: {
                    sb.append((char) ~charArray[i]);
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns early when the activity is gone or finishing, because a dialog cannot be shown on a
     * window that is going away.
     */
    private void showDialog(String message) {
        Activity host = activity.get();
        if (host == null || host.isFinishing())
            return;
        final AlertDialog.Builder msgBuilder = new AlertDialog.Builder(host);
        msgBuilder.setTitle(GB.getGString(decryptString("").intern(), host));
        // The null image getter leaves img tags without drawables, and tags the framework does not
        // handle go to customTagHandler.
        msgBuilder.setMessage(Html.fromHtml(message, null, customTagHandler));
        // Because the dialog is non-cancelable, back and outside touches are ignored, so the user
        // must press update or cancel.
        msgBuilder.setCancelable(false).setPositiveButton(GB.getStr(GB.UPDATE_BUTTON_TEXT_ID), this::onPositiveClick);
        msgBuilder.setNegativeButton(android.R.string.cancel, CheckUpdate::doNothing);

        AlertDialog dialog = msgBuilder.create();
        dialog.show();
    }

    /**
     * Runs off the UI thread. It returns the no-update default on a fetch or parse failure or when
     * the activity is already gone; otherwise it returns a marker chosen by comparing update
     * codes.
     */
    @Override
    protected String doInBackground(String... strings) {
        String no3LinkKey = decryptString("").intern();
        String no2LinkKey = decryptString("").intern();
        String noLinkKey = decryptString("").intern();
        String yoLinkKey = decryptString("").intern();
        String fmLinkKey = decryptString("").intern();
        String gb3LinkKey = decryptString("").intern();
        String gbLinkKey = decryptString("").intern();
        String waLinkKey = decryptString("").intern();
        String updateCodeKey = decryptString("").intern();
        String noUpdateResult = decryptString("").intern();
        String versionKey = decryptString("").intern();
        JSONObject update;
        String message, c6, newVersion, cu, link = noUpdateResult;
        int updateCode;
        try {
            // A JSONException or IOException from the fetch or from any of these reads ends the
            // check before any field or preference changes.
            String response = GB.v6(decryptString("").intern());
            JSONObject jsonObject = new JSONObject(response);
            update = jsonObject.getJSONObject(decryptString("").intern());
            message = update.getString(decryptString("").intern());
            c6 = update.getString(decryptString("").intern());
            newVersion = update.getString(versionKey);
            String updateCodeText = update.getString(updateCodeKey);
            updateCode = Integer.parseInt(updateCodeText);
            cu = update.getString(decryptString("").intern());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return link;
        }
        if (activity.get() == null)
            return link;
        try {
            // The results are discarded. getString throws JSONException for a missing key, so
            // these calls stop the check before any link field is assigned.
            update.getString(decryptString("").intern());
            update.getString(decryptString("").intern());
            update.getString(decryptString("").intern());
            update.getString(decryptString("").intern());

            waLink = update.getString(waLinkKey);
            gbLink = update.getString(gbLinkKey);
            gb3Link = update.getString(gb3LinkKey);
            fmLink = update.getString(fmLinkKey);
            yoLink = update.getString(yoLinkKey);
            noLink = update.getString(noLinkKey);
            no2Link = update.getString(no2LinkKey);
            no3Link = update.getString(no3LinkKey);

            // The preference keys below are the same decoded names used to read the JSON, so each
            // stored value mirrors its field.
            update.getString(versionKey);
            // Example: remote code 12 against local 11 takes this branch and persists version and
            // all eight links. 11 against 11 only applies cu, c6 and the message. 10 against 11
            // just saves 10 under the update code key.
            if (updateCode > GB.update_code()) {
                GB.cu(activity.get(), cu);
                GB.c6(activity.get(), c6);
                msg = message;
                version = newVersion;
                GB.setSharedString(activity.get(), versionKey, version);
                GB.setSharedString(activity.get(), waLinkKey, waLink);
                GB.setSharedString(activity.get(), gbLinkKey, gbLink);
                GB.setSharedString(activity.get(), gb3LinkKey, gb3Link);
                GB.setSharedString(activity.get(), fmLinkKey, fmLink);
                GB.setSharedString(activity.get(), yoLinkKey, yoLink);
                GB.setSharedString(activity.get(), noLinkKey, noLink);
                GB.setSharedString(activity.get(), no2LinkKey, no2Link);
                GB.setSharedString(activity.get(), no3LinkKey, no3Link);
                link = decryptString("").intern();
            } else if (updateCode == GB.update_code()) {
                GB.cu(activity.get(), cu);
                GB.c6(activity.get(), c6);
                msg = message;
                link = decryptString("").intern();
            } else {
                GB.setSharedString(activity.get(), updateCodeKey, String.valueOf(updateCode));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return link;
    }

    /**
     * Tests package-name suffixes in order, and the first match decides which link GB.a receives;
     * no match falls through to gbLink. version still holds its initial value unless the remote
     * code was higher.
     */
    void onPositiveClick(DialogInterface dialog, int which) {
        if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, gb3Link, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, waLink, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, yoLink, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, fmLink, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, no2Link, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, no3Link, decryptString("").intern() + decryptString("").intern());
        } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
            GB.a(activity.get(), version, noLink, decryptString("").intern() + decryptString("").intern());
        } else
            GB.a(activity.get(), version, gbLink, decryptString("").intern() + decryptString("").intern());
    }

    /**
     * The cancel handler. The dialog closes on its own after any button click, so nothing else is
     * needed.
     */
    static void doNothing(DialogInterface dialog, int which) {
    }

    /**
     * Runs on the UI thread after doInBackground, so the fields it wrote are visible here. One
     * marker shows the dialog and then calls GB.t, the other only calls GB.t, and any other result
     * does nothing.
     */
    @Override
    protected void onPostExecute(String result) {
        if (activity.get() == null)
            return;
        if (result.equals(decryptString("").intern())) {
            showDialog(msg);
            GB.t(activity.get());
        } else if (result.equals(decryptString("").intern())) {
            GB.t(activity.get());
        }
    }
}
