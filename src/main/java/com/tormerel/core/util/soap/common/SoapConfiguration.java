package com.tormerel.core.util.soap.common;

import com.tormerel.core.util.soap.request.SoapEndpoint;

/**
 * Where a SOAP request goes: the service URL and the optional SOAP action (see
 * {@link SoapEndpoint}).
 */
public class SoapConfiguration extends SoapEndpoint {

	public SoapConfiguration(final String serviceUrl, final String action) {
		super(serviceUrl, action);
	}
}
