package com.tormerel.functions.geoserver.agsrest.column.domain.coded;

/**
 * The subtype domain of a field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain}).
 */
public interface SubtypeDomain {
}
