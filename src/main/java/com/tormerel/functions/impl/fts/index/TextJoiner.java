/*
 * Joins strings into one separator-delimited text, dropping null, empty and whitespace-only
 * elements and trimming the rest.
 */
package com.tormerel.functions.impl.fts.index;

import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Shared text-joining logic.
 */
public final class TextJoiner {

    private TextJoiner() {
        // utility class
    }

    /**
     * Join non-blank elements with a separator.
     */
    public static String joinNonBlank(Collection<String> elements, String separator) {
        // Blank elements are filtered before trimming, so they leave no empty slots; e.g. [" a ",
        // " ", null, "b"] with "|" gives "a|b", and an empty collection gives "".
        return elements.stream()
                .filter(element -> !StringUtils.isBlank(element))
                .map(String::trim)
                .collect(Collectors.joining(separator));
    }

}
