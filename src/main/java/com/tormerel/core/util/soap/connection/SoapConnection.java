package com.tormerel.core.util.soap.connection;

import com.tormerel.core.util.soap.common.SoapConfiguration;

/**
 * The endpoint URL and SOAP action URI of a SOAP service (see {@link SoapConfiguration}).
 */
public abstract class SoapConnection extends SoapConfiguration {

	protected SoapConnection(final String endPoint, final String soapActionURI) {
		super(endPoint, soapActionURI);
	}
}
