package com.tormerel.functions.geoserver.agsrest.model.fields.domains;

/**
 * SubtypeRangeDomains.
 */
public interface SubtypeRangeDomains {

    Object getSubtypeField();
    RangeDomain getDomain(String string);
}
