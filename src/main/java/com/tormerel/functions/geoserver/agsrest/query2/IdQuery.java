/*
 * Renders a single item id as a search term: id "abc" becomes "id:abc".
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

class IdQuery implements Composable {
    private final String id;

    IdQuery(String id) {
        this.id = id;
    }

    @Override
    public String toText() {
        return String.format("id:%s", id);
    }
}
