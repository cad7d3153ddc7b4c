/*
 * Names a subtype field and maps a string key to a RangeDomain.
 */
package com.tormerel.functions.geoserver.agsrest.model.fields.domains;

/**
 * SubtypeRangeDomains.
 */
public interface SubtypeRangeDomains {

    String getSubtypeField();
    RangeDomain getDomain(String string);
}
