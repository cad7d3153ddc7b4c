package com.tormerel.functions.geoserver.agsrest.map.export;

import com.tormerel.functions.impl.geoprocessing.GpResult;

/**
 * The result of an exported (printed) web map: the result of the print geoprocessing job, whose
 * values name the output file.
 */
public class ExportedMapResult {

	private final GpResult result;

	public ExportedMapResult(GpResult result) {
		this.result = result;
	}

	public GpResult getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "exported map (" + (result != null ? result.getName() : null) + ")";
	}
}
