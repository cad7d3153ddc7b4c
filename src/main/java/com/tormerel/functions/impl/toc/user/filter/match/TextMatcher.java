package com.tormerel.functions.impl.toc.user.filter.match;

/**
 * Base of the matchers that test values against one text; the subclasses decide how the text
 * is compared (see {@link #predicate()}).
 */
public abstract class TextMatcher implements MatcherFactory {

    /** The text the tested values are compared with */
    protected final String text;

    protected TextMatcher(String text) {
        this.text = text;
    }
}
