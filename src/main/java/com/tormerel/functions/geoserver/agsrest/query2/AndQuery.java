/*
 * Accumulates query terms in an ordered list and renders them as one parenthesised conjunction.
 * The constructor seeds the first term, and each call to or appends another term to the same list.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AndQuery implements Composable {
    private final List<Composable> operands = new ArrayList<>();

    public AndQuery(Composable one) {
        operands.add(one);
    }

    @Override
    public Composable or(Composable other) {
        // Mutates and returns this instance, so a chain of calls grows a single object instead of
        // nesting new ones.
        operands.add(other);
        return this;
    }

    @Override
    public String toText() {
        // The list is never empty. A lone term is rendered without parentheses, e.g. "id:a". Terms
        // "id:a" and "id:b" become "(id:a AND id:b)".
        if (operands.size() == 1) {
            return operands.get(0).toText();
        }
        return operands.stream()
                .map(Composable::toText)
                .collect(Collectors.joining(" AND ", "(", ")"));
    }
}
