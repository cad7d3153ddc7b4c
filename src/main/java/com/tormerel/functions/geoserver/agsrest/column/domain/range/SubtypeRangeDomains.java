/*
 * Range domains of a field per subtype code, narrowing getDomains to this package's RangeDomain.
 */
package com.tormerel.functions.geoserver.agsrest.column.domain.range;

import java.util.List;

/**
 * SubtypeRangeDomains.
 */
public interface SubtypeRangeDomains extends com.tormerel.functions.geoserver.agsrest.model.fields.domains.SubtypeRangeDomains {

    List<RangeDomain> getDomains();
}
