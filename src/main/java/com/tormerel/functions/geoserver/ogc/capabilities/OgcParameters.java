package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.functions.geoserver.wfs.request.WfsParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All request parameters of the OGC services (WMS, WFS); a service URL is normalized without them.
 */
public final class OgcParameters {

	private OgcParameters() {
	}

	public static List<IParameterDescription<?>> getAllParameters() {
		List<IParameterDescription<?>> parameters = new ArrayList<IParameterDescription<?>>();
		parameters.addAll(Arrays.asList(OgcParameter.values()));
		parameters.addAll(Arrays.asList(WfsParameter.values()));
		return parameters;
	}
}
