/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.parameter.ParameterValueGroup (not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.parameter;

import java.util.List;

/**
 * A group of parameter values, looked up by parameter name.
 */
public interface ParameterValueGroup {

	/**
	 * @throws IllegalArgumentException if the group has no parameter of that name
	 */
	ParameterValue<?> parameter(String name);

	List<GeneralParameterValue> values();
}
