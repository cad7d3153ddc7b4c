package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.function.Predicate;

/**
 * <p> Used to create concrete instances of Predicates used to filter text values. </p>
 * <p> Implementations need to return a properly configured matcher based upon the provided parameters. </p>
 */
@FunctionalInterface
public interface MatcherFactory {
    /**
     * Called once per tested value by PredicateGroup, so an implementation may build a new
     * predicate on every call.
     */
    Predicate<String> predicate();
}
