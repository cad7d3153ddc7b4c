/*
 * Renders a base query followed by any number of excluded terms, each prefixed with a minus, all
 * inside one pair of parentheses. Exclusions are appended through then in call order.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

import java.util.ArrayList;
import java.util.List;

public class ExceptQuery implements Composable {

    private final Composable base;
    private final List<Composable> excluded;

    public ExceptQuery(Composable inc) {
        this.base = inc;
        this.excluded = new ArrayList<>();
    }

    @Override
    public Composable then(Composable exc) {
        this.excluded.add(exc);
        return this;
    }

    @Override
    public String toText() {
        // With base "id:a" and exclusion "owner:b", this builds "(id:a -owner:b)". With no
        // exclusions, the result is still wrapped, as "(id:a)".
        StringBuilder sb = new StringBuilder("(").append(base.toText());
        for (Composable term : this.excluded) {
            sb.append(" -").append(term.toText());
        }
        sb.append(")");
        return sb.toString();
    }
}
