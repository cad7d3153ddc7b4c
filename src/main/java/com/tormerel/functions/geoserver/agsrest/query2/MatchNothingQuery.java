/*
 * Acts as the empty starting value for building query chains, rendering as the always-false
 * condition "1=0".
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

public class MatchNothingQuery implements Composable {

    public MatchNothingQuery() {
    }

    @Override
    public Composable and(Composable other) {
        // Returns other unchanged, so the first term added to a fresh chain replaces this
        // placeholder entirely.
        return other;
    }

    @Override
    public Composable or(Composable other) {
        return this;
    }

    @Override
    public Composable then(Composable other) {
        return this;
    }

    @Override
    public String toText() {
        return "1=0";
    }
}
