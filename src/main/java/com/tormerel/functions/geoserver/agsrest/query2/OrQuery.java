/*
 * Accumulates query terms in an ordered list and renders them as one parenthesised disjunction.
 * The constructor seeds the first term, and each call to and appends another term to that list.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OrQuery implements Composable {

    private final List<Composable> operands = new ArrayList<>();

    public OrQuery(Composable one) {
        operands.add(one);
    }

    @Override
    public Composable and(Composable other) {
        // Mutates and returns this instance, so a chain of calls keeps extending the same list.
        operands.add(other);
        return this;
    }

    @Override
    public String toText() {
        // The list is never empty. A lone term is rendered bare, while "id:a" and "id:b" render as
        // "(id:a OR id:b)".
        if (operands.size() == 1) {
            return operands.get(0).toText();
        }
        return operands.stream()
                .map(Composable::toText)
                .collect(Collectors.joining(" OR ", "(", ")"));
    }
}
