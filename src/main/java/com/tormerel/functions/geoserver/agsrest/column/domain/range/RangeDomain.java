package com.tormerel.functions.geoserver.agsrest.column.domain.range;

/**
 * RangeDomain.
 */
public interface RangeDomain {

    String getName();
}
