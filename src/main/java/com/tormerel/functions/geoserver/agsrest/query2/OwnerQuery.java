/*
 * Renders a search term that matches items by their owner's username.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

class OwnerQuery implements Composable {

    private final String expression;

    OwnerQuery(String username) {
        // The text is built once here: username "bob" yields "owner:bob".
        this.expression = String.format("owner:%s", username);
    }

    @Override
    public String toText() {
        return expression;
    }
}
