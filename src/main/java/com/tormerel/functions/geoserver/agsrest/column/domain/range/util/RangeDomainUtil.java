package com.tormerel.functions.geoserver.agsrest.column.domain.range.util;

/**
 * RangeDomainUtil.
 */
public interface RangeDomainUtil {
}
