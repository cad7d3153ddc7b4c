/*
 * SOAP 1.2 request bound to the custom connection type; it supplies null for both the body and the
 * header content.
 */
package com.tormerel.custom.util.soap.v12;

import com.tormerel.core.util.soap.v12.SoapEnvelopeRequest;
import com.tormerel.custom.util.soap.common.SynCustomSOAPConnection;

import org.w3c.dom.Element;

public class SynCustomSOAPRequest_1_2<T extends Element> extends SoapEnvelopeRequest<Element>{

	public SynCustomSOAPRequest_1_2(SynCustomSOAPConnection connection) {
		super(connection);
	}

	@Override
	public Element getBodyContent() {
		return null;
	}
	
	@Override
	public Element getHeaderContent() {		
		return null;
	}
}
