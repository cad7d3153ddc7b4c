package com.tormerel.functions.geoserver.agsrest.column.domain.range;

import java.util.List;

/**
 * SubtypeRangeDomains.
 */
public interface SubtypeRangeDomains {

    List<?> getDomains();
}
