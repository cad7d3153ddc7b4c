/*
 * Case-sensitive prefix matcher: of(s) builds an instance whose predicate accepts a tested string
 * starting with s, e.g. "Main" accepts "Main St".
 */
package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.function.Predicate;

/**
 * Used if case shall be respected
 */
public class PrefixMatcher extends TextMatcher {

    private PrefixMatcher(String s) {
        super(s);
    }

    public static PrefixMatcher of(String s) {
        return new PrefixMatcher(s);
    }

    @Override
    public Predicate<String> predicate() {
        return s -> s.startsWith(text);
    }
}
