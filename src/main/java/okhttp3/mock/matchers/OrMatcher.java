/*
 * Combines matchers with a logical OR. A request matches when any held matcher accepts it. The
 * matchers are checked in the order they were added, and the scan stops at the first success.
 */
package okhttp3.mock.matchers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class OrMatcher implements Matcher {
    private final List<Matcher> matchers = new ArrayList<>();

    public OrMatcher(Matcher first, Matcher second) {
        add(first);
        add(second);
    }

    /**
     * Appends one more alternative, so a single OrMatcher can hold more than the two given to the
     * constructor.
     */
    public void add(Matcher matcher) {
        matchers.add(matcher);
    }

    @Override
    public boolean matches(Request request) {
        for (Matcher matcher : matchers) {
            if (matcher.matches(request)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String failReason(Request request) {
        // Joins each alternative's own failure reason with ", ", giving or(r1, r2) for two
        // matchers.
        StringBuilder builder = new StringBuilder("or(");
        boolean first = true;

        for (Matcher matcher : matchers) {
            if (first) {
                first = false;
            } else {
                builder.append(", ");
            }

            builder.append(matcher.failReason(request));
        }

        builder.append(')');

        return builder.toString();
    }

    @Override
    public String toString() {
        // Uses the same layout as failReason but joins each matcher's toString with a bare comma
        // and no space.
        StringBuilder builder = new StringBuilder("or(");
        boolean first = true;

        for (Matcher matcher : matchers) {
            if (first) {
                first = false;
            } else {
                builder.append(',');
            }

            builder.append(matcher);
        }

        builder.append(')');

        return builder.toString();
    }
}
