package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.agsrest.query2.AndQuery;
import com.tormerel.functions.geoserver.agsrest.query2.ExceptQuery;
import com.tormerel.functions.geoserver.agsrest.query2.OrQuery;

/**
 * A term of a portal search query ("q" parameter of the ArcGIS sharing search), which is combined
 * with other terms: {@link #and} adds an alternative (an {@link OrQuery}), {@link #or} adds a
 * condition all results must meet (an {@link AndQuery}), {@link #then} excludes the results of a
 * term (an {@link ExceptQuery}). The combining queries override the operation that adds to them.
 */
public interface Composable {

    /**
     * The term in the portal search syntax, e.g. "id:abc" or "(a OR b)".
     */
    String toText();

    default Composable and(Composable other) {
        return new OrQuery(this).and(other);
    }

    default Composable or(Composable other) {
        return new AndQuery(this).or(other);
    }

    default Composable then(Composable other) {
        return new ExceptQuery(this).then(other);
    }
}
