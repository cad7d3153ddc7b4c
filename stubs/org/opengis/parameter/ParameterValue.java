/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.parameter.ParameterValue (not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.parameter;

/**
 * One parameter value of the type its descriptor names.
 */
public interface ParameterValue<T> extends GeneralParameterValue {

	@Override
	ParameterDescriptor<T> getDescriptor();

	T getValue();

	/**
	 * @throws IllegalArgumentException if the value is not of the descriptor's value class
	 */
	void setValue(Object value);
}
