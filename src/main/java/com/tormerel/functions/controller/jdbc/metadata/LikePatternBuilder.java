package com.tormerel.functions.controller.jdbc.metadata;

import com.tormerel.core.data.WildcardPatternBuilder;
import com.tormerel.core.data.WildcardToken;

public class LikePatternBuilder {

    private LikePatternBuilder() {
        // prevent instantiation
    }

    /**
     * Converts a pattern with possible {@code *} wildcards to a {@link WildcardPatternBuilder},
     * each {@code *} becoming {@link WildcardToken#ANY_CHARS}.
     *
     * @return null when pattern is null
     */
    public static WildcardPatternBuilder toLikePattern(String pattern) {
        if (pattern == null)
            return null;

        WildcardPatternBuilder patternBuilder = null;

        // including 'X' characters signals we want to keep leading and trailing *
        String[] tokens = ("X" + pattern + "X").split("\\*");
        tokens[0] = tokens[0].substring(1);
        tokens[tokens.length - 1] = tokens[tokens.length - 1].substring(0, tokens[tokens.length - 1].length() - 1);
        for (String token : tokens) {
            if (patternBuilder == null)
                patternBuilder = new WildcardPatternBuilder();
            else
                patternBuilder.append(WildcardToken.ANY_CHARS);
            patternBuilder.append(token);
        }
        if (patternBuilder == null) {
            patternBuilder = new WildcardPatternBuilder();
            patternBuilder.append("");
        }

        return patternBuilder;
    }

}
