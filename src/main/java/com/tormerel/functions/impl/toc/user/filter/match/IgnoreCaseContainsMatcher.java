/*
 * Case-insensitive substring matcher: of(s) stores s, and its predicate accepts a tested string
 * that contains s once both are lowercased.
 */
package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.Locale;
import java.util.function.Predicate;

/**
 * Used if case shall not be respected
 */
public class IgnoreCaseContainsMatcher extends TextMatcher {

    private IgnoreCaseContainsMatcher(String s) {
        super(s);
    }

    public static IgnoreCaseContainsMatcher of(String s) {
        return new IgnoreCaseContainsMatcher(s);
    }

    @Override
    public Predicate<String> predicate() {
        // Both sides are lowercased with the English locale on each test, so "Road" matches "BROAD
        // ROAD".
        return s -> s.toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH));
    }
}
