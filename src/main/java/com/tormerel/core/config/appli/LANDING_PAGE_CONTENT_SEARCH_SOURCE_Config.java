package com.tormerel.core.config.appli;

public class LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config {

	/* used: if (Objects.isVoid(config.getName())) { */

	public Object getName() {
		throw new UnsupportedOperationException("getName");
	}

	/* used: if (Objects.isVoid(config.getUrl())) { */

	public Object getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}
}
// gen2
