/*
 * Static entry point for building a query filter; it rejects a blank query string before the
 * package-private constructor is reached.
 */
package com.tormerel.rest.api.clientjs.esri.configuration;

import org.apache.commons.lang3.Validate;

public class EsriResourceProxyQueryFilters {

    private EsriResourceProxyQueryFilters() {
    }

    public static EsriResourceProxyQueryFilter create(final String queryParams) {
        Validate.notBlank(queryParams);
        return new EsriResourceProxyQueryFilter(queryParams);
    }

}
