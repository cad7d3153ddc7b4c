/*
 * Response handler for SOAP 1.1 that reads the XML into an Envelope and wraps it in
 * SoapV11Response.
 */
package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v11.config.Envelope;
import com.tormerel.core.util.xml.bind.XmlResponseHandler;

public class SoapV11ResponseParser extends XmlResponseHandler<SoapV11Response, Envelope> {

    @Override
    protected Class<Envelope> getResultClass() {
        return Envelope.class;
    }

    @Override
    protected SoapV11Response unmarshalResponse(final HttpResponseCode responseCode, final Envelope xmlObject) {
        // Faults and wrong element counts surface here, because the SoapV11Response constructor
        // throws for them.
        return new SoapV11Response(responseCode, xmlObject);
    }

}
