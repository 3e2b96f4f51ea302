/*
 * Background task that carries a conversation screen, a JidUtils value and an ImageView through to
 * its completion step. doInBackground, as written, returns null. onPostExecute hands its result
 * and the stored ImageView to GB.showMentionsMark, but only while the weakly held Activity has not
 * been collected.
 */
package com.gb.atnfas;

import X.BaseTask;
import com.dallenix.conversationslist.ConversationsFragment;
import X.JidUtils;
import X.MentionItem;

import android.app.Activity;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MentionsMark extends BaseTask {

    /**
     * Weak, so a pending task does not keep the screen alive by itself. It is built from the
     * ConversationsFragment argument, so that type must be an Activity for this to compile.
     */
    private final WeakReference<Activity> activityRef;
    private final JidUtils jid;
    /**
     * Held strongly, unlike the Activity, and reused in onPostExecute.
     */
    private ImageView imageView;
    /**
     * A second, strong reference to the same object that activityRef points to.
     */
    ConversationsFragment conversationsFragment;

    public MentionsMark(ConversationsFragment conversationsFragment, JidUtils jid, ImageView imageView) {
        activityRef = new WeakReference<>(conversationsFragment);
        this.conversationsFragment = conversationsFragment;
        this.jid = jid;
        this.imageView = imageView;
    }
    // XOR-decodes an obfuscated int, byte by byte
    private static int decodeInt(int encodedValue) {
        int[] bytes = new int[4];
        bytes[3] = (encodedValue >> 24) & 0xFF;
        bytes[2] = (encodedValue >> 16) & 0xFF;
        bytes[1] = (encodedValue >> 8) & 0xFF;
        bytes[0] = encodedValue & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= (0x96<<24)| (0xFA<<16) | (0x54<<8) | 0x32;
        }
        encodedValue = bytes[0] & 0xFF |
                (bytes[1] & 0xFF) << 8 |
                (bytes[2] & 0xFF) << 16 |
                (bytes[3] & 0xFF) << 24;
        return encodedValue;
    }
    // XOR-decodes an obfuscated string with a key cycling over four positions
    private static String decodeString(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ ((0x04<<16)| (0x0F<<8) | 0x4E)));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ ((0x58<<24)| (0x64<<16) | (0x8B<<8) | 0x3A)));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ ((0x52<<24)| (0xA0<<16) | (0x5B<<8) | 0xD5)));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
                    break;
            }
        }
        return decodedText.toString();
    }
    /**
     * Returns null unconditionally, so whatever result this step supplies is null.
     */
    protected ArrayList<MentionItem> doInBackground(Void... voids) {

        return null;
    }

    /**
     * Takes a raw ArrayList. It returns early when the Activity has been collected, so a closed
     * screen gets no update.
     */
    protected final void onPostExecute(final ArrayList result) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Passes result on unchanged, which can be null.
        GB.showMentionsMark(result, imageView);
    }
}
