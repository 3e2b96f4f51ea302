/*
 * Task that shows a cancelable progress dialog, walks the picker's list rows and selects or picks
 * each row's contact, then dismisses the dialog. The loop is posted to the UI thread because it
 * reads the list and changes the picker's selection, so doInBackground itself only posts the loop
 * and returns.
 */
package com.gb.atnfas;

import X.ContactItem;
import app.ContactListItem;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dallenix.contact.picker.ContactPickerFragment;

import java.util.List;
import java.util.Map;

public class SelectAll extends AsyncTask<Void, Integer, Void> {
    ContactPickerFragment contactPicker;
    Map selection;
    ProgressDialog mProgressDialog;


    public SelectAll(ContactPickerFragment contactPicker,Map selection){
        this.contactPicker = contactPicker;
        this.selection = selection;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(this.contactPicker.getHostActivity());
        mProgressDialog.setMessage("".intern());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        contactPicker.getHostActivity().runOnUiThread(new Runnable() {
            public void run() {

                List rows =GB.getListAdapter(contactPicker.contactList).items;
                for(int i=0; i < rows.size(); i++) {

                    // Row 0 is skipped and the loop stops once i passes 500, so only rows 1 to 500
                    // are handled; with 800 rows, rows 501 to 799 are left untouched.
                    if(i ==0){
                        continue;
                    }
                    // Select at most the first 500 entries
                    if(i > 500){
                        break;
                    }

                    // Index i is passed through GB.getItemPosition before the rows lookup instead
                    // of being used to index rows directly.
                    ContactListItem contactListItem =  (ContactListItem) rows.get(GB.getItemPosition(contactPicker.contactList,i));
                    ContactItem contact = contactListItem.getContact();
                    // Rows with no contact or no contact id are skipped and publish no progress.
                    if (contact == null || contact.getContactId() == null)
                    {
                        continue;
                    } else if (!contactPicker.inSelectionMode && !contactPicker.inMultiPickMode && selection.isEmpty())
                    {
                        // With neither selection mode nor multi-pick mode on and an empty
                        // selection, the contact is picked directly instead of toggled.
                        contactPicker.pickContact(null, contact, 0);
                    } else
                    {
                        contactPicker.toggleContactSelection(contactPicker.contactList, contact);
                    }
                    // Called from the UI thread here, and AsyncTask still delivers it to
                    // onProgressUpdate.
                    publishProgress(i);

                }
            }
        });
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        mProgressDialog.dismiss();
    }
}
