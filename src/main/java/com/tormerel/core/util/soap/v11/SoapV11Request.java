/*
 * SOAP 1.1 request that sends text/xml. It builds its POST body by wrapping the subclass's header
 * and body elements in an Envelope. The Envelope is then marshalled to pretty-printed XML and
 * encoded through getContent.
 */
package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.soap.request.SoapEndpoint;
import com.tormerel.core.util.soap.request.SoapRequest;
import com.tormerel.core.util.soap.v11.config.Body;
import com.tormerel.core.util.soap.v11.config.Envelope;
import com.tormerel.core.util.soap.v11.config.Header;
import com.tormerel.core.util.xml.bind.XmlBindings;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public abstract class SoapV11Request<T extends Element> extends SoapRequest<T> {

    public SoapV11Request(final SoapEndpoint se) {
        super(se, "text/xml");
    }

    @Override
    public ContentBytes getPostBody() {
        final Envelope envelope = new Envelope();

        final Element header = getHeaderContent();
        // The header element is optional; when it is null the envelope gets no Header element at
        // all.
        if (header != null) {
            final Header xmlHeader = new Header();
            xmlHeader.getAnies().add(header);
            envelope.setHeader(xmlHeader);
        }

        final Body body = new Body();
        body.getAnies().add(getBodyContent());
        envelope.setBody(body);

        return getContent(XmlBindings.marshalPretty(envelope, new QName[0]));
    }

}
