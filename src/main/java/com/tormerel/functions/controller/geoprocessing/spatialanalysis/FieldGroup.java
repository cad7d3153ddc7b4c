package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.stream.Stream;

/**
 * A parameter made of several field parameters, of which at least
 * {@link #getMinCount()} have to be set.
 */
public interface FieldGroup extends GpParameter2 {

	public Stream<GpParameter2> getFields();

	/**
	 * How many of the fields must be set, at least.
	 */
	public int getMinCount();
}
