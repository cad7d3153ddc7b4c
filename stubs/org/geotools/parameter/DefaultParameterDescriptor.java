/*
 * Stand-in for GeoTools' org.geotools.parameter.DefaultParameterDescriptor (GeoTools is not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.parameter;

import org.opengis.parameter.ParameterDescriptor;

/**
 * A named parameter whose values are of one class.
 */
public class DefaultParameterDescriptor<T> implements ParameterDescriptor<T> {

	private final String name;
	private final Class<T> valueClass;

	public DefaultParameterDescriptor(String name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Class<T> getValueClass() {
		return valueClass;
	}

	@Override
	public String toString() {
		return name;
	}
}
