/*
 * Binds the root element of a SOAP 1.2 message with JAXB: an optional header element, written
 * before the required body. Every attribute that maps to no field is kept in a name-to-value map.
 * A null header means no Header element is written.
 */
package com.tormerel.core.util.soap.v12.config;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * The SOAP 1.2 envelope: an optional header and the body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Envelope",
        propOrder = {
                "header",
                "body"
        }
)
@XmlRootElement(
        name = "Envelope"
)
public class Envelope {
    @XmlElement(name = "Header")
    protected Header header;
    @XmlElement(name = "Body", required = true)
    protected Body body;
    // Created empty and returned live by its getter, so callers add extra envelope attributes by
    // putting entries into the returned map.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header value) {
        header = value;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body value) {
        body = value;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
