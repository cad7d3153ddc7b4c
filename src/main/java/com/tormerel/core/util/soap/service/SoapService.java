package com.tormerel.core.util.soap.service;

import com.tormerel.core.util.soap.caller.CatalogSearchCaller;

/**
 * An outside SOAP service (e.g. the catalog service of a project) reached at a URL with a SOAP
 * action; it is searched as a catalog (see {@link CatalogSearchCaller}).
 */
public class SoapService extends CatalogSearchCaller {

	public SoapService(final String serviceUrl, final String action) {
		super(serviceUrl, action);
	}
}
