/*
 * Renders an access level as a search term, using the level's label as the whole text.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;

class ServiceQuery implements Composable {

    private final AccessLevel service;

    ServiceQuery(AccessLevel service) {
        this.service = service;
    }

    @Override
    public String toText() {
        // No prefix is added; the label is emitted verbatim.
        return service.getLabel();
    }
}
