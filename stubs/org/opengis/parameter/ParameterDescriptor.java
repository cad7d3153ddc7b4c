/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.parameter.ParameterDescriptor (not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.parameter;

/**
 * Describes one parameter: its name and the class of its value.
 */
public interface ParameterDescriptor<T> {

	String getName();

	Class<T> getValueClass();
}
