package com.tormerel.functions.geoserver.agsrest.domain.types.impl;

/**
 * The coded value domain of a field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain}).
 */
public interface CodedValueDomain {
}
