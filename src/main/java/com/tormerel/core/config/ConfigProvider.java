package com.tormerel.core.config;

public class ConfigProvider {

	/* used: if (!Objects.isVoid(((ConfigProvider)managed).getParameters(WEBGIS_Config.class))) { */

	public Object getParameters(Object value) {
		throw new UnsupportedOperationException("getParameters");
	}
}
// gen2
