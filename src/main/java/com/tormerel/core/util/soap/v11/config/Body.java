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
 * JAXB binding for the SOAP 1.1 Body: an optional typed Fault first, then any other child elements
 * kept as raw DOM.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Body",
        propOrder = {
                "fault",
                "anies"
        }
)
@XmlRootElement(
        name = "Body"
)
public class Body {

    // Fault is matched only when it carries the SOAP 1.1 envelope namespace; a Fault element in
    // another namespace falls into anies instead.
    @XmlElement(
            name = "Fault",
            namespace = "http://schemas.xmlsoap.org/soap/envelope/"
    )
    protected Fault fault;
    // Catch-all for body children not bound to a typed field, kept in document order as DOM
    // elements.
    @XmlAnyElement
    protected List<Element> anies;
    // Attributes on Body with no typed field land here, keyed by qualified name, so they survive a
    // read and write round trip.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    /**
     * Gets the value of the fault property.
     *
     * @return
     *         possible object is
     *         {@link Fault }
     *
     */
    public Fault getFault() {
        return fault;
    }

    /**
     * Sets the value of the fault property.
     *
     * @param value
     *            allowed object is
     *            {@link Fault }
     *
     */
    public void setFault(Fault value) {
        fault = value;
    }

    /**
     * Gets the value of the anies property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the anies property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAnies().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Element}
     *
     */
    public List<Element> getAnies() {
        // Created lazily, so callers never see null, even when unmarshalling found no matching
        // children.
        if (anies == null) {
            anies = new ArrayList<>();
        }
        return anies;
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
