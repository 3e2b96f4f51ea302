// Stand-in for the host app's base of its generated GraphQL response classes: it holds the JSON.
package X;

import org.json.JSONObject;

public class _6N5 {
    public final JSONObject json;

    public _6N5(JSONObject json) {
        this.json = json;
    }

    /** Wraps the object under key in the given class, or null when there is none. */
    public static Object A03(_6N5 self, Class<?> type, String key) {
        JSONObject nested = self.json.optJSONObject(key);
        if (nested == null) {
            return null;
        }
        try {
            return type.getConstructor(JSONObject.class).newInstance(nested);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
