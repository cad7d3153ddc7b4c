package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

/** Common interface for every parameter enum */
public interface ParameterName {
	String getName();
}
