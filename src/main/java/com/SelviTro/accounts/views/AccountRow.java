/*
 * Renders one stored account as a row showing its name, phone number and round picture, and lets
 * the user switch to it or remove it. Any of the constructors inflates the row's layout, then a
 * caller must call setAccount, which fills the child views and installs a click listener. A click
 * opens a dialog whose positive button hands the account to the accounts manager for switching.
 * Its neutral button opens a second confirmation that deletes the account's folder under
 * accountsFolder and restarts the app.
 */
package com.SelviTro.accounts.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelviTro.accounts.AccountsManager;
import com.SelviTro.accounts.Utils;
import com.SelviTro.accounts.utils.CircleImageView;
import com.dallenix.yo.yo;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class AccountRow extends RelativeLayout {
    /**
     * Kept from init so resources, dialogs and toasts can use it after construction.
     */
    Context mContext;
    /**
     * Set by setAccount; the click handlers use the captured parameter rather than this field.
     */
    AccountsManager.Account mAccount;

    /**
     * Base directory of the per-account folders, computed once per row at construction; removal
     * appends a separator and the account id to it.
     */
    private final String accountsFolder = Utils.getApplicationPath(yo.getCtx()) + decodeString("").intern();
    public AccountRow(Context context) {
        super(context);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by all four constructors so every construction path stores the context and inflates
     * the same layout as a child of this row.
     */
    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(yo.getID(decodeString("").intern(), decodeString("").intern()), this, true);
    }

    /**
     * Must run after construction because it looks up child views created by the inflated layout;
     * calling it again overwrites the text, the image and the click listener.
     */
    public void setAccount(AccountsManager.Account account){
        String nameKey = decodeString("").intern();
        String idType = decodeString("").intern();
        TextView accNameText = findViewById(yo.getID(nameKey, idType));
        TextView accPhoneText = findViewById(yo.getID(decodeString("").intern(), idType));
        CircleImageView imageView = findViewById(yo.getID(decodeString("").intern(), idType));

        String accName = account.getName();
        // A null or empty name is replaced by a fixed label so the row never shows a blank name.
        if(accName == null || accName.contentEquals("")){
            accName = decodeString("").intern();
        }
        Drawable profilePicture = account.getProfilePicture();
        // Accounts without a picture get a default drawable from the app resources.
        if(profilePicture == null){
            profilePicture = mContext.getResources().getDrawable(yo.getID(decodeString("").intern(), decodeString("").intern()));
        }

        accNameText.setText(accName);
        accPhoneText.setText(account.getPhoneNumber());
        imageView.setImageDrawable(profilePicture);
        mAccount = account;

        this.setOnClickListener(v->{
            this.setClickable(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(yo.getString(decodeString("").intern()));
            builder.setMessage(yo.getString(decodeString("").intern()));
            builder.setPositiveButton(yo.getString(decodeString("").intern()), (dialog, which) -> {
                Utils.getAccountsManager().switchToAccount(account);
            });
            builder.setNeutralButton(yo.getString(decodeString("").intern()), (outerDialog, which)->{
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(mContext);
                confirmDialog.setTitle(yo.getString(decodeString("").intern()));
                confirmDialog.setMessage(yo.getString(decodeString("").intern()));
                confirmDialog.setPositiveButton(yo.getString(decodeString("").intern()), (dialog, which2) -> {
                    boolean found = false;
                    // Scans the manager's account list for a matching id, fetching the list from
                    // the manager again on every access.
                    for(int i = 0; i < Utils.getAccountsManager().getAccounts().size(); i++){
                        if(Utils.getAccountsManager().getAccounts().get(i).getId()==account.getId()){
                            found = true;
                            try{
                                // Deletes the folder named after the account id, then restarts so
                                // the app reloads without that account; an IOException is only
                                // printed and the restart is skipped.
                                FileUtils.deleteDirectory(new File(accountsFolder + File.separator +
                                        Utils.getAccountsManager().getAccounts().get(i).getId()));
                                Utils.Restart(mContext);
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // A short toast reports that no stored account matched the id.
                    if (!found) {
                        Toast.makeText(mContext, decodeString("").intern(), Toast.LENGTH_SHORT).show();
                    }
                });
                confirmDialog.setNegativeButton(android.R.string.no, (dialog, which1) -> {
                    dialog.dismiss();
                });
                confirmDialog.create().show();
            });
            builder.create().show();
        });
    }
    private static int decodeInt(int value) {
        int[] b = new int[4];
        b[3] = value >> 24 & 0xFF;
        b[2] = value >> 16 & 0xFF;
        b[1] = value >> 8 & 0xFF;
        b[0] = value & 0xFF;
        for (int i = 0; i < b.length; i++) {
            b[i] = b[i] ^ 0xc1de135b;
        }
        int result = b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
        return result;
    }

    /**
     * Transforms each character by its position modulo 4: positions 0 to 2 are XORed with their
     * own constant, and position 3 is bitwise complemented. The cast to char keeps only the low 16
     * bits of each result.
     */
    private static String decodeString(String str) {
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch(i%4){
                case 0: builder.append((char)(chars[i]^0x3fbfc));break;
                case 1: builder.append((char)(chars[i]^0x58624889));break;
                case 2: builder.append((char)(chars[i]^0x50a5f218));break;
                default:builder.append((char)(~chars[i]));break;
            }
        }
        return builder.toString();
    }
}
