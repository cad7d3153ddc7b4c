package com.tormerel.functions.geoserver.agsrest.domain.field.coded;

/**
 * SubtypeDomain.
 */
public interface SubtypeDomain {
}
