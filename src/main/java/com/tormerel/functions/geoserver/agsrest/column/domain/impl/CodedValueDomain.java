package com.tormerel.functions.geoserver.agsrest.column.domain.impl;

/**
 * The coded value domain of a field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain}).
 */
public interface CodedValueDomain {

	/**
	 * The code that the given value stands for, or null when the domain does not know it.
	 */
	String resolveCode(Object value);
}
