package com.tormerel.functions.geoserver.agsrest.column.domain.coded.util;

/**
 * CodedValueDomains.
 */
public interface CodedValueDomains {
}
