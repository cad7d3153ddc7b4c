package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.soap.request.SoapEndpoint;

import org.w3c.dom.Element;

/**
 * A SOAP 1.1 request posted to an endpoint; same as {@link SoapV11Request}.
 */
public abstract class Soap11Request<T extends Element> extends SoapV11Request<T> {

	public Soap11Request(final SoapEndpoint endpoint) {
		super(endpoint);
	}
}
