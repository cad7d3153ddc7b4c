package com.tormerel.core.util.soap.client;

import com.tormerel.core.util.soap.common.SoapConfiguration;
import com.tormerel.core.util.soap.csw.CatalogueRequest;
import com.tormerel.core.util.soap.service.SoapService;

/**
 * A SOAP endpoint: service URL and SOAP action (see {@link SoapConfiguration}).
 */
public class SoapEndpoint extends SoapService implements CatalogueRequest {

	public SoapEndpoint(final String serviceUrl, final String action) {
		super(serviceUrl, action);
	}
}
