package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v11.config.Envelope;

/**
 * The response of a SOAP 1.1 call; same as {@link SoapV11Response}.
 */
public abstract class Soap11Response extends SoapV11Response {

	public Soap11Response(final HttpResponseCode responseCode, final Envelope envelope) {
		super(responseCode, envelope);
	}
}
