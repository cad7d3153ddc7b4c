package com.tormerel.functions.geoserver.agsrest.column.domain.impl;

/**
 * The subtype domain of a field: a coded value domain per subtype (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain}).
 */
public interface SubtypeDomain {

	/**
	 * The coded value domain of the subtype with the given code, or null.
	 */
	CodedValueDomain detectValueType(String subtypeCode);
}
