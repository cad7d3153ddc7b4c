package com.tormerel.functions.geoserver.agsrest.column.domain.coded;

/**
 * SubtypeDomain.
 */
public interface SubtypeDomain {

    Object getCodedDomains();
}
