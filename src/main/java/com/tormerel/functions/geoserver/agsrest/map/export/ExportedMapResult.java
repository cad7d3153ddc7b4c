package com.tormerel.functions.geoserver.agsrest.map.export;

import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.geoprocessing.GpResult;

/**
 * The result of an exported (printed) web map: the result of the print geoprocessing job, whose
 * values name the output file.
 */
public class ExportedMapResult implements NamedSource<ServiceVariants.ServiceVariantF> {

	private final GpResult result;

	public ExportedMapResult(GpResult result) {
		this.result = result;
	}

	public GpResult getResult() {
		return result;
	}

	/**
	 * The name of the exported output: the URL of the print job's output file; null without a result.
	 */
	@Override
	public String getName() {
		return result != null ? PrintResultTask.extractOutputUrl(result) : null;
	}

	@Override
	public String toString() {
		return "exported map (" + getName() + ")";
	}
}
