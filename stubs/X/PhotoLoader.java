// Stand-in for the host app's contact-photo loader (GB.nn(), getPhotoLoader()).
package X;

import android.content.Context;
import android.widget.ImageView;

public class PhotoLoader {
    private static final PhotoLoader INSTANCE = new PhotoLoader();

    public static PhotoLoader getInstance() {
        return INSTANCE;
    }

    public Loader createLoader(Context context, String tag) {
        return new Loader();
    }

    /** The host's obfuscated name of createLoader. */
    public Loader A04(Context context, String tag) {
        return createLoader(context, tag);
    }

    public static class Loader {
        /** Shows the contact's photo, or none. */
        public void bind(ImageView view, ContactItem contact) {
            view.setImageDrawable(contact == null ? null : contact.photo);
        }

        public void loadInto(ImageView view, ContactItem contact) {
            bind(view, contact);
        }

        /** The host's obfuscated name of bind. */
        public void A08(ImageView view, ContactItem contact) {
            bind(view, contact);
        }
    }
}
