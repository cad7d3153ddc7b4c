package com.tormerel.functions.impl.toc.user.filter.match;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Utility class that combines a group of predicates applied to a String value. The predicate can be combined using a
 * conjunction ("and-connection") or a disjunction ("or-connection").
 *
 * @see java.util.function.Predicate
 */
public class PredicateGroup {
    private enum Junction {
        /**
         * Any predicate must return true for predicate to return true
         */
        DISJUNCT,
        /**
         * All predicates must return true for predicate to return true
         */
        CONJUNCT
    }

    private final Junction junction;
    /**
     * A set, so a factory passed twice (or equal by equals) is tested only once; iteration order
     * is unspecified.
     */
    final Set<MatcherFactory> matchers;

    /**
     * The first factory must not be null; the varargs array may be null or empty and then only the
     * first factory is used.
     */
    private PredicateGroup(Junction junction, MatcherFactory m, MatcherFactory... m1) {
        Validate.notNull(m);
        this.junction = junction;

        Set<MatcherFactory> aux = new HashSet<>();
        aux.add(m);
        if (ArrayUtils.isNotEmpty(m1)) {
            // Null elements in the varargs array are added as they are and would fail when matches
            // is called.
            CollectionUtils.addAll(aux, m1);
        }
        matchers = aux;
    }

    /**
     * Factory method the creates a PredicateGroup where each predicate must return true (conjunction).
     *
     * @param m  A mandatory matcher.
     * @param m1 An optional array of matcher.
     * @return A new PredicateGroup with all supplied Matchers ANDed together.
     */
    public static PredicateGroup conjunctionOf(MatcherFactory m, MatcherFactory... m1) {
        return new PredicateGroup(Junction.CONJUNCT, m, m1);
    }

    /**
     * Factory method the creates a PredicateGroup where at least one predicate of the group must return true
     * (disjunction).
     *
     * @param m  A mandatory matcher.
     * @param m1 An optional array of matcher.
     * @return A new PredicateGroup with all supplied Matchers ORed together.
     */
    public static PredicateGroup disjunctionOf(MatcherFactory m, MatcherFactory... m1) {
        return new PredicateGroup(Junction.DISJUNCT, m, m1);
    }

    /**
     * Determines whether the provided text matches this PredicateGroup.
     *
     * @param text Text to be tested.
     * @return true if the text matches, false otherwise.
     */
    public boolean matches(String text) {
        // Null, empty or whitespace-only text never matches, whatever the junction, so the
        // predicates never see a null value.
        if (StringUtils.isBlank(text)) {
            return false;
        } else {
            switch (junction) {
                case CONJUNCT:
                    // Predicates are evaluated lazily: evaluation stops at the first false for a
                    // conjunction and the first true for a disjunction.
                    return matchers.stream().allMatch(m -> m.predicate().test(text));
                case DISJUNCT:
                    return matchers.stream().anyMatch(m -> m.predicate().test(text));
            }
        }
        // Reached only if junction is neither constant.
        return true;
    }
}
