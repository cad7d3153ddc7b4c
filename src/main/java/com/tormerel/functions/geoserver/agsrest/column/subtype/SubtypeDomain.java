package com.tormerel.functions.geoserver.agsrest.column.subtype;

/**
 * The domain of a subtype field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain}).
 */
public interface SubtypeDomain {
}
