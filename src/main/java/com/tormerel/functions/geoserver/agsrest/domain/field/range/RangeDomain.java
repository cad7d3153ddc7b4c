package com.tormerel.functions.geoserver.agsrest.domain.field.range;

/**
 * RangeDomain.
 */
public interface RangeDomain {
}
