package com.tormerel.core.util.soap.request;

import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import org.w3c.dom.Element;

/**
 * The response of a SOAP call: the payload element of the envelope's body.
 */
public abstract class SoapResponse extends AUrlResponse {

	protected SoapResponse(HttpResponseCode responseCode) {
		super(responseCode);
	}

	@Override
	public abstract AUrlResponse.RESPONSE_TYPE getResponseType();

	/** The payload element of the SOAP body. */
	public abstract Element getContent();
}
