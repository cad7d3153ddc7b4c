package com.tormerel.functions.geoserver.agsrest.domain.field.coded;

/**
 * CodedValueDomain.
 */
public interface CodedValueDomain {
}
