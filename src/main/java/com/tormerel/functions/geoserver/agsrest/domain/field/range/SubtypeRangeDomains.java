package com.tormerel.functions.geoserver.agsrest.domain.field.range;

/**
 * SubtypeRangeDomains.
 */
public interface SubtypeRangeDomains {
}
