package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

/**
 * The key-value parameters of the OGC web service requests (WMS GetMap and GetFeatureInfo, the
 * common SERVICE, VERSION and REQUEST parameters). The column and row parameters of a feature
 * info request are X and Y up to WMS 1.1.1 and I and J from WMS 1.3.0 on; URL_BUILDER and
 * REQUEST_BUILDER are the column and row parameters of a service whose version is not known and
 * are sent as X and Y.
 */
public enum OgcParameter implements IParameterDescription<OgcParameter> {
	SERVICE("SERVICE"),
	VERSION("VERSION"),
	REQUEST("REQUEST"),
	BBOX("BBOX"),
	CRS("CRS"),
	SRS("SRS"),
	FEATURE_COUNT("FEATURE_COUNT"),
	FORMAT("FORMAT"),
	HEIGHT("HEIGHT"),
	WIDTH("WIDTH"),
	I("I"),
	J("J"),
	X("X"),
	Y("Y"),
	INFO_FORMAT("INFO_FORMAT"),
	LAYERS("LAYERS"),
	QUERY_LAYERS("QUERY_LAYERS"),
	STYLES("STYLES"),
	TRANSPARENT("TRANSPARENT"),
	URL_BUILDER("X"),
	REQUEST_BUILDER("Y");

	private final String parameterName;

	OgcParameter(String parameterName) {
		this.parameterName = parameterName;
	}

	/**
	 * The parameter name as it is sent.
	 */
	@Override
	public String getName() {
		return parameterName;
	}

	@Override
	public ParamType getType() {
		return ParamType.STRING;
	}

	@Override
	public boolean shouldBeMasked() {
		return false;
	}

	@Override
	public boolean isPostfixAllowed() {
		return false;
	}
}
