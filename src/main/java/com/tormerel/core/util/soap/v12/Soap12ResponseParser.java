/*
 * Plugs the SOAP 1.2 Envelope class into the XML response handler, so each unmarshalled envelope
 * goes with its HTTP response code into a new Soap12Response.
 */
package com.tormerel.core.util.soap.v12;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.v12.config.Envelope;
import com.tormerel.core.util.xml.bind.XmlResponseHandler;

public class Soap12ResponseParser extends XmlResponseHandler<Soap12Response, Envelope> {

  @Override
  protected Class<Envelope> getResultClass() {
    return Envelope.class;
  }

  @Override
  protected Soap12Response unmarshalResponse(HttpResponseCode responseContent, Envelope fromXML) {
    return new Soap12Response(responseContent, fromXML);
  }
}
