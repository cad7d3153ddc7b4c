package com.tormerel.functions.geoserver.agsrest.column.domain.range;

import java.util.Map;

/**
 * A range domain of a field: the values a field may hold between a minimum and a maximum.
 */
public interface RangeDomain extends com.tormerel.functions.geoserver.agsrest.model.fields.domains.RangeDomain {

    String getName();

    /**
     * The named values of the domain, keyed by code; a pure range names none.
     */
    Map<String, String> getCodedValues();
}
