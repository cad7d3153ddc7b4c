/*
 * Stand-in for GeoTools' org.geotools.parameter.Parameter (GeoTools is not served). Part of the
 * plain GeoTools stand-in in stubs/.
 */
package org.geotools.parameter;

import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterValue;

/**
 * The value of one parameter; accepts only values of the descriptor's value class.
 */
public class Parameter<T> implements ParameterValue<T> {

	private final ParameterDescriptor<T> descriptor;
	private T value;

	public Parameter(ParameterDescriptor<T> descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public ParameterDescriptor<T> getDescriptor() {
		return descriptor;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		if (value != null && !descriptor.getValueClass().isInstance(value)) {
			throw new IllegalArgumentException("Parameter " + descriptor.getName() + " takes a "
					+ descriptor.getValueClass().getName() + ", not a " + value.getClass().getName());
		}
		this.value = descriptor.getValueClass().cast(value);
	}
}
