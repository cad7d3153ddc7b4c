package com.tormerel.core.util.soap.common;

import com.tormerel.core.util.net.response.HttpResponseCode;

/**
 * The response of a SOAP call; same as {@link com.tormerel.core.util.soap.request.SoapResponse}.
 */
public abstract class SoapResponse extends com.tormerel.core.util.soap.request.SoapResponse {

	protected SoapResponse(HttpResponseCode responseCode) {
		super(responseCode);
	}
}
