package com.tormerel.functions.geoserver.agsrest.domain.types.impl;

/**
 * CodedValueDomain.
 */
public interface CodedValueDomain {
}
