/*
 * Static helpers that build regex Patterns for request matchers and format a mismatch message.
 * Each builder that takes text runs it through Pattern.quote, so characters such as '.' or '*' in
 * it match literally.
 */
package okhttp3.mock.matchers;

import java.util.regex.Pattern;

public final class MatcherHelper {
    private MatcherHelper() {
    }

    public static Pattern any() {
        return Pattern.compile(".*");
    }

    public static Pattern exact(String argument) {
        return Pattern.compile(Pattern.quote(argument));
    }

    /**
     * Wraps the quoted text in ^ and .*$, so prefix("/api") gives a pattern that accepts
     * "/api/users".
     */
    public static Pattern prefix(String prefix) {
        StringBuilder regex = new StringBuilder("^");
        regex.append(Pattern.quote(prefix));
        regex.append(".*$");
        return Pattern.compile(regex.toString());
    }

    public static Pattern suffix(String suffix) {
        StringBuilder regex = new StringBuilder("^.*");
        regex.append(Pattern.quote(suffix));
        regex.append("$");
        return Pattern.compile(regex.toString());
    }

    public static String reason(String expected, String actual) {
        return "expected=" + expected + ";actual=" + actual;
    }
}
