/*
 * SOAP connection for the custom layer that hands an endpoint and SOAP action URI straight to the
 * core SoapConnection.
 */
package com.tormerel.custom.util.soap.common;

import com.tormerel.core.util.soap.connection.SoapConnection;

public class SynCustomSOAPConnection extends SoapConnection{

	public SynCustomSOAPConnection(String endPoint, String soapActionURI) {
		super(endPoint, soapActionURI);
	}

}
