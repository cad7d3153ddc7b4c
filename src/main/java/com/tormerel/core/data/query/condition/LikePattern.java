package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.condition.value.ConditionValue;

/**
 * Builds {@link CompRegExp} conditions from patterns using "%" or "*" as
 * wildcards.
 */
public class LikePattern {
    /**
     * Suppress default constructor for noninstantiability
     */
    private LikePattern() {
    }

    /**
     * Applies a SQL-like syntax to the pattern, filling the given
     * {@link CompRegExp} instance
     *
     * @return the {@link CompRegExp} instance based on the specified {@link String
     *         pattern}, or null if the pattern has no parts
     */
    public static CompRegExp parse(String pattern, CompRegExp like) {
        // The delimiter is whichever wildcard appears first; the other character is kept as
        // literal text.
        int percent = pattern.indexOf("%"), star = pattern.indexOf("*");
        if ((percent < 0) && (star < 0)) {
            // example: a => a
            like.isParameter(toValue(pattern));
        } else {
            // split up the pattern to create the parts
            String delimiter = "%", delim = delimiter;

            if ((star >= 0) && ((percent < 0) || (star < percent))) {
                // star must be escaped for the regular expression used by split
                delimiter = "*";
                delim = "\\*";
            }

            // split drops trailing empty strings, so a pattern made only of delimiters gives no
            // parts and returns null.
            String[] parts = pattern.split(delim);
            if (parts.length == 0) {
                return (null);
            }

            // The form of the pattern's ends decides the outer wildcards; addWildcard drops
            // repeats, so "%%a" gives one leading wildcard.
            if (pattern.startsWith(delimiter)) {
                // example: %a => %a
                like.addWildcard(WildcardToken.ANY_CHARS);
            }

            // first part
            if (!"".equals(parts[0])) {
                like.isParameter(toValue(parts[0]));
            }

            // middle parts
            for (int i = 1; i < parts.length; i++) {
                like.addWildcard(WildcardToken.ANY_CHARS);
                // An empty middle part from "a%%b" is still added as an empty literal.
                like.isParameter(toValue(parts[i]));
            }

            if (pattern.endsWith(delimiter)) {
                // example: a% => a%
                like.addWildcard(WildcardToken.ANY_CHARS);
            }
        }

        return (like);
    }

    /**
     * Turns parameter names into condition values
     *
     * @param value
     *            the value part to test
     *
     * @return the value part as a value or parameter
     */
    @SuppressWarnings("unchecked")
    private static Object toValue(String value) {
        // Text that looks like a parameter name becomes a bindable value; anything else stays a
        // literal String.
        return (ConditionValue.isParameterName(value) ? ConditionValue.create(value) : value);
    }
}
