package com.tormerel.core.util.soap.v12.config;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * JAXB binding for the SOAP 1.2 Body, holding a single child element: a Fault bound to its class,
 * other content as a DOM element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Body",
        propOrder = {
                "any"
        }
)
@XmlRootElement(
        name = "Body"
)

public class Body {

    // Only one body child is bound; getAny may return null when the body is empty. Lax, so the
    // envelope's own elements (a Fault) are bound to their classes; other content stays a DOM element.
    @XmlAnyElement(lax = true)
    protected Object any;
    // Body attributes with no typed field are kept here, keyed by qualified name, so they survive
    // a round trip.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the any property.
     *
     * @return
     *         possible object is
     *         {@link Element }
     *         {@link Fault }
     *
     */
    public Object getAny() {
        return any;
    }

    /**
     * Sets the value of the any property.
     *
     * @param value
     *            allowed object is
     *            {@link Element }
     *            {@link Fault }
     *
     */
    public void setAny(Object value) {
        any = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     *
     * <p>
     * the map is keyed by the name of the attribute and
     * the value is the string value of the attribute.
     *
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     *
     *
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
