/*
 * SOAP 1.1 request bound to the custom connection type; it offers no authentication and supplies
 * null for both the body and the header content.
 */
package com.tormerel.custom.util.soap.v11;

import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.soap.v11.Soap11Request;
import com.tormerel.custom.util.soap.common.SynCustomSOAPConnection;

import java.util.Optional;

import org.w3c.dom.Element;

public class SynCustomSOAPRequest_1_1<T extends Element> extends Soap11Request<Element>{

	public SynCustomSOAPRequest_1_1(SynCustomSOAPConnection connection) {
		super(connection);
	}

	
	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		// No authentication is supplied for this request in any case.
		return Optional.empty();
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
