package com.tormerel.core.util.soap.v11.config;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v11.SoapV11Response;

public class Envelope {

	public SoapV11Response createResponse(HttpResponseCode responseCode, Envelope xmlObject) {
		throw new UnsupportedOperationException("createResponse");
	}

	/* used: Fault fault = envelope.getBody().getFault(); */

	public Object getBody() {
		throw new UnsupportedOperationException("getBody");
	}

	/* used: envelope.setBody(body); */

	public void setBody(Body body) {
		throw new UnsupportedOperationException("setBody");
	}

	/* used: envelope.setHeader(xmlHeader); */

	public void setHeader(Header header) {
		throw new UnsupportedOperationException("setHeader");
	}
}
// gen2
