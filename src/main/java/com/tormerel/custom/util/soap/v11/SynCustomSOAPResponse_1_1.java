/*
 * SOAP 1.1 response for the custom layer, built from the HTTP response code and the bound SOAP
 * envelope and adding nothing to Soap11Response.
 */
package com.tormerel.custom.util.soap.v11;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v11.Soap11Response;
import com.tormerel.core.util.soap.v11.config.Envelope;

public class SynCustomSOAPResponse_1_1 extends Soap11Response{

	public SynCustomSOAPResponse_1_1(HttpResponseCode httpStatusText, Envelope soapEnvelope) {
		super(httpStatusText, soapEnvelope);
	}

}
