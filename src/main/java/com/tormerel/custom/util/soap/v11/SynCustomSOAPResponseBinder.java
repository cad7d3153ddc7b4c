/*
 * Binds an HTTP response to the SOAP 1.1 Envelope type and wraps the result, with the response
 * code, in a SynCustomSOAPResponse_1_1.
 */
package com.tormerel.custom.util.soap.v11;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v11.Soap11Response;
import com.tormerel.core.util.soap.v11.config.Envelope;
import com.tormerel.core.util.xml.bind.XmlResponseHandler;

public class SynCustomSOAPResponseBinder extends XmlResponseHandler<Soap11Response, Envelope>{

	@Override
	protected Class<Envelope> getResultClass() {
		// Names Envelope as the target type the base XML handler binds into.
		return Envelope.class;
	}

	@Override
	protected SynCustomSOAPResponse_1_1 unmarshalResponse(HttpResponseCode responseCode, Envelope envelope) {		
		return new SynCustomSOAPResponse_1_1(responseCode, envelope);
	}

}
