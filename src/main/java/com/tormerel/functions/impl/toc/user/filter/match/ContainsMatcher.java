/*
 * Case-sensitive substring matcher: of(s) builds an instance whose predicate accepts any tested
 * string containing s exactly as written.
 */
package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.function.Predicate;

/**
 * Used if case shall be respected
 */
public class ContainsMatcher extends TextMatcher {

    private ContainsMatcher(String s) {
        super(s);
    }

    public static ContainsMatcher of(String s) {
        return new ContainsMatcher(s);
    }

    @Override
    public Predicate<String> predicate() {
        return s -> s.contains(text);
    }
}
