/*
 * Base for SOAP 1.2 requests: subclasses supply header and body elements, and the post body is a
 * pretty-printed envelope built from them, sent as application/soap+xml with no authentication.
 */
package com.tormerel.core.util.soap.v12;

import org.w3c.dom.Element;

import org.w3c.dom.Element;

import org.w3c.dom.Element;

import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.soap.common.SoapConfiguration;
import com.tormerel.core.util.soap.common.SoapRequest;
import com.tormerel.core.util.soap.v12.config.Body;
import com.tormerel.core.util.soap.v12.config.Envelope;
import com.tormerel.core.util.soap.v12.config.Header;
import com.tormerel.core.util.xml.bind.XmlBindings;

import java.util.Optional;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public abstract class SoapEnvelopeRequest<T extends Element> extends SoapRequest<T> {

  public SoapEnvelopeRequest(SoapConfiguration configuration) {
    super(configuration, "application/soap+xml");
  }

  @Override
  public ContentBytes getPostBody() {
    Envelope rqte = new Envelope();

    Element headerContent = getHeaderContent();
    // A Header is added only when the subclass returns header content, so a null result leaves the
    // envelope without one.
    if (headerContent != null) {
      Header h = new Header();
      h.getAnies().add(headerContent);
      rqte.setHeader(h);
    }

    // The body is always set, even when getBodyContent returns null.
    Body body = new Body();
    body.setAny(getBodyContent());
    rqte.setBody(body);

    return getContent(XmlBindings.marshalPretty(rqte, new QName[0]));
  }

  @Override
  public Optional<Authentication> getAuthenticationIfApplicable() {
    return Optional.empty();
  }
}
