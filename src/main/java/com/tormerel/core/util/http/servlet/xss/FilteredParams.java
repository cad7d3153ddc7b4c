package com.tormerel.core.util.http.servlet.xss;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.HttpParam;

import java.util.Iterator;

/**
 * Encapsulates a set of HTTP parameters filtered properly. This operation can
 * be customized depending on what use case we want to cover.
 */
public interface FilteredParams {

	/**
	 * Checks if the filtered parameters contain one named like the given
	 * parameter description (case insensitive).
	 * 
	 * @param name
	 *            The parameter to search for.
	 * @return True if the filtered set contains the given parameter.
	 */
	boolean containsParam(IParameterDescription<?> name);

	/**
	 * Returns an iterator over the filtered parameters.
	 * 
	 * @return The iterator.
	 */
	Iterator<HttpParam> paramIterator();
}
