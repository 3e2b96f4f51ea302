// Stand-in for the host app's null-check helper of its generated GraphQL classes.
package X;

public class _0pA {
    /** Throws when the argument at the given position is null. */
    public static void A0T(Object value, int position) {
        if (value == null) {
            throw new NullPointerException("argument " + position + " is null");
        }
    }
}
