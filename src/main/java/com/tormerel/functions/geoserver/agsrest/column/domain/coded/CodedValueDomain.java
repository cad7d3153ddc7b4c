package com.tormerel.functions.geoserver.agsrest.column.domain.coded;

/**
 * CodedValueDomain.
 */
public interface CodedValueDomain {

    String getName();
}
