/*
 * Holds a parameter's wire name, taken from a ParameterName, so choices can name dependent fields.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

public class FieldRef {
	private final String name;

	private FieldRef(final String name) {
		this.name = name;
	}

	public static FieldRef of(final ParameterName pn) {
		return new FieldRef(pn.getName());
	}

	public String getName() {
		return name;
	}
}
