package com.tormerel.core.util.soap.common;

import com.tormerel.core.util.soap.request.SoapEndpoint;

import org.w3c.dom.Element;

/**
 * A SOAP request posted to an endpoint; same as {@link com.tormerel.core.util.soap.request.SoapRequest}.
 */
public abstract class SoapRequest<T extends Element> extends com.tormerel.core.util.soap.request.SoapRequest<T> {

	public SoapRequest(final SoapEndpoint endpoint, final String contentType) {
		super(endpoint, contentType);
	}
}
