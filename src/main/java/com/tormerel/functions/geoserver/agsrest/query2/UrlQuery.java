/*
 * Renders a service URL as a search term: "u" becomes "url:u".
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.functions.geoserver.agsrest.portal.Composable;

class UrlQuery implements Composable {

    private final String url;

    UrlQuery(String url) {
        this.url = url;
    }

    @Override
    public String toText() {
        return String.format("url:%s", url);
    }
}
