/*
 * Binds a top-level serialization XML document to Java through JAXB: five text elements, a nested
 * Object_GUI element, one extra unmapped element kept as a DOM node, and a jsxversion attribute.
 * The accessors are plain field reads and writes with no checking.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Field access binds the fields directly, and propOrder fixes the order JAXB writes the child
 * elements in, so name comes first and the catch-all element last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "icon",
    "description",
    "onBeforeDeserialize",
    "onAfterDeserialize",
    "object",
    "any"
})
@XmlRootElement(name = "serialization")
public class Serialization_GUI extends TibcoComponent
{	
    // The setters accept null regardless of required = true; nothing in this class enforces it.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String icon;
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected String onBeforeDeserialize;
    @XmlElement(required = true)
    protected String onAfterDeserialize;
    @XmlElement(required = true)
    protected Object_GUI object;
    // Holds a child element that no named field matches as a raw DOM Element, left unparsed, and
    // writes it back in the last position.
    @XmlAnyElement
    protected Element any;
    // anySimpleType lets the schema accept any text for jsxversion, which is stored unchanged.
    @XmlAttribute(name = "jsxversion")
    @XmlSchemaType(name = "anySimpleType")
    protected String jsxversion;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        this.icon = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getOnBeforeDeserialize() {
        return onBeforeDeserialize;
    }

    public void setOnBeforeDeserialize(String value) {
        this.onBeforeDeserialize = value;
    }

    public String getOnAfterDeserialize() {
        return onAfterDeserialize;
    }

    public void setOnAfterDeserialize(String value) {
        this.onAfterDeserialize = value;
    }

    public Object_GUI getObject() {
        return object;
    }

    public void setObject(Object_GUI value) {
        this.object = value;
    }

    public Element getAny() {
        return any;
    }

    public void setAny(Element any) {
        this.any = any;
    }

    public String getJsxversion() {
        return jsxversion;
    }

    public void setJsxversion(String value) {
        this.jsxversion = value;
    }

}
