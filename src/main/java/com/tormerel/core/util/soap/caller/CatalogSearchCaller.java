package com.tormerel.core.util.soap.caller;

import com.tormerel.core.util.soap.common.SoapConfiguration;

/**
 * The endpoint (service URL and SOAP action) of the catalog (CSW) search.
 */
public class CatalogSearchCaller extends SoapConfiguration {

	public CatalogSearchCaller(final String serviceUrl, final String action) {
		super(serviceUrl, action);
	}
}
