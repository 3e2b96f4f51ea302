// Stand-in for the host app's background task base (non-generic, as MentionsMark extends it).
package X;

import android.os.AsyncTask;

import java.util.ArrayList;

public abstract class BaseTask extends AsyncTask<Void, Void, ArrayList<MentionItem>> {
}
