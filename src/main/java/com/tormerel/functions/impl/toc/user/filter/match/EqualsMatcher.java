/*
 * Case-sensitive equality matcher: of(s) builds an instance whose predicate accepts a tested
 * string only when it equals s character for character.
 */
package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.function.Predicate;

/**
 * Used if case shall be respected
 */
public class EqualsMatcher extends TextMatcher {

    private EqualsMatcher(String s) {
        super(s);
    }

    public static EqualsMatcher of(String s) {
        return new EqualsMatcher(s);
    }

    @Override
    public Predicate<String> predicate() {
        return s -> s.equals(text);
    }
}
