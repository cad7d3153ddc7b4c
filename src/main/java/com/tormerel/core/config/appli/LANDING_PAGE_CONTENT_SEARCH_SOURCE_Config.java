package com.tormerel.core.config.appli;

public class LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config {

	public Object getName() {
		throw new UnsupportedOperationException("getName");
	}

	public Object getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}
}
