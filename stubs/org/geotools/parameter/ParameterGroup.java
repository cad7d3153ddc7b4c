/*
 * Stand-in for GeoTools' org.geotools.parameter.ParameterGroup (GeoTools is not served). Part of
 * the plain GeoTools stand-in in stubs/.
 */
package org.geotools.parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opengis.parameter.GeneralParameterValue;
import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;

/**
 * One value for each of the given descriptors, in their order.
 */
public class ParameterGroup implements ParameterValueGroup {

	private final List<GeneralParameterValue> values = new ArrayList<>();

	public ParameterGroup(ParameterDescriptor<?>... descriptors) {
		for (ParameterDescriptor<?> descriptor : descriptors) {
			values.add(new Parameter<>(descriptor));
		}
	}

	@Override
	public ParameterValue<?> parameter(String name) {
		for (GeneralParameterValue value : values) {
			if (value.getDescriptor().getName().equalsIgnoreCase(name)) {
				return (ParameterValue<?>) value;
			}
		}
		throw new IllegalArgumentException("No parameter named " + name);
	}

	@Override
	public List<GeneralParameterValue> values() {
		return Collections.unmodifiableList(values);
	}
}
