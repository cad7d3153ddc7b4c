/*
 * JAXB binds the SOAP 1.1 envelope to this class through its fields. Header comes first and Body
 * second, both in the SOAP envelope namespace. Any other elements are then kept as DOM elements,
 * and any extra attributes are kept by qualified name.
 */
package com.tormerel.core.util.soap.v11.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * The SOAP 1.1 envelope: an optional header and the body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Envelope",
        propOrder = {
                "header",
                "body",
                "anies"
        }
)
@XmlRootElement(
        name = "Envelope"
)
public class Envelope {
    @XmlElement(
            name = "Header",
            namespace = "http://schemas.xmlsoap.org/soap/envelope/"
    )
    protected Header header;
    // Marked required, unlike the header, which may be absent and then stays null.
    @XmlElement(
            name = "Body",
            namespace = "http://schemas.xmlsoap.org/soap/envelope/",
            required = true
    )
    protected Body body;
    // Holds the envelope's child elements that match neither Header nor Body.
    @XmlAnyElement
    protected List<Element> anies;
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

    // The list is created on first call and is never null, so callers add to this live list.
    public List<Element> getAnies() {
        if (anies == null) {
            anies = new ArrayList<>();
        }
        return anies;
    }

    // Returns the live map, whose entries are bound as attributes of the envelope.
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
