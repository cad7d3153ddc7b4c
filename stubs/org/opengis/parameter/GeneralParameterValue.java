/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.parameter.GeneralParameterValue (not
 * served). Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.parameter;

/**
 * A parameter value, known by its descriptor.
 */
public interface GeneralParameterValue {

	ParameterDescriptor<?> getDescriptor();
}
