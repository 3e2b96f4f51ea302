/*
 * Fills a contact list on a background thread while a non-cancelable progress dialog is shown.
 * onPreExecute shows the dialog on the UI thread, and doInBackground hands the list to the contact
 * store and returns that same list. onPostExecute then asks a StatusRecipientsActivity host to
 * reload its contacts and dismisses the dialog. The host is held through a weak reference so a
 * pending task does not keep it alive.
 */
package com.gb.atnfas;

import X.ContactItem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gb.atnfas.callsPrivacy.StatusRecipientsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WAContacts extends AsyncTask<ArrayList<ContactItem>,Integer,ArrayList<ContactItem>>{
  WeakReference <Activity>activityWeakReference;
  ProgressDialog progressDialog;

  public WAContacts(Activity activity){
    activityWeakReference = new WeakReference<Activity>(activity);
  }

  // Reverses the byte-wise XOR applied to obfuscated int constants
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int n = 0; n < bytes.length; n++) bytes[n] ^= 0x6f448758;
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes an obfuscated string constant, using a different key per character position
  private static String decodeString(String s) {
    StringBuilder out = new StringBuilder();
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      switch (n % 4) {
        case 0: out.append((char) (chars[n] ^ 0x44dc7)); break;
        case 1: out.append((char) (chars[n] ^ 0x587ee8a4)); break;
        case 2: out.append((char) (chars[n] ^ 0xb89f8f78)); break;
        default: out.append((char) ~chars[n]); break;
      }
    }
    return out.toString();
  }

  @Override
  protected ArrayList<ContactItem> doInBackground(ArrayList<ContactItem>... arrayLists) {
    // Only the first argument is read, so execute needs at least one list or this throws
    // ArrayIndexOutOfBoundsException; the list is filled in place.
    ArrayList<ContactItem> arrayList = arrayLists[0];
   GB.getContactStore().fetchContacts(arrayList,1,false,false);
    return arrayList;
  }

  @Override
  protected void onPostExecute(ArrayList<ContactItem> contactItems) {
    super.onPostExecute(contactItems);
    // instanceof is false for null, so an activity that has already been collected just skips the
    // reload.
    if(activityWeakReference.get() instanceof StatusRecipientsActivity)((StatusRecipientsActivity)activityWeakReference.get()).loadContacts();
    Activity activity = activityWeakReference.get();
    // Dismissal happens only while the activity exists, is not destroyed and the dialog is still
    // showing.
    if(activity != null && !activity.isDestroyed() && progressDialog.isShowing())progressDialog.dismiss();
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new ProgressDialog(activityWeakReference.get());
    progressDialog.setCancelable(false);
    progressDialog.setTitle(decodeString("").intern());
    progressDialog.show();
    super.onPreExecute();
  }
}
