package com.tormerel.functions.geoserver.agsrest.column.domain.coded;

import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.Map;

/**
 * The subtype domain of a field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain}).
 */
public interface SubtypeDomain {

	/**
	 * The names of the subtypes, keyed by subtype code.
	 */
	Map<String, String> getCodedValues();

	/**
	 * The coded value domain of the subtype the filter selects, or null if the filter selects no
	 * single subtype.
	 */
	CodedValueDomain resolveDomain(Filter2 filter);
}
