/*
 * SOAP 1.2 response for the custom layer, built from the HTTP response code and the SOAP 1.2
 * envelope and adding nothing to Soap12Response.
 */
package com.tormerel.custom.util.soap.v12;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v12.Soap12Response;
import com.tormerel.core.util.soap.v12.config.Envelope;

public class SynCustomSOAPResponse_1_2 extends Soap12Response{

	public SynCustomSOAPResponse_1_2(HttpResponseCode httpStatusText, Envelope soapEnvelope) {
		super(httpStatusText, soapEnvelope);
	}
}
