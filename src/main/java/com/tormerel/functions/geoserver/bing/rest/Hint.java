package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for Hint complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Hint">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="hintType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hint", propOrder = { "value" })
public class Hint {

    // The element's text content is bound here, which is why propOrder lists only "value" and not
    // the attribute.
    @XmlValue
    protected String value;

    // Mapped as an XML attribute, so it is outside propOrder. It stays null when the attribute is
    // absent.
    @XmlAttribute(name = "hintType")
    protected String hintType;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the hintType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getHintType() {
        return hintType;
    }

    /**
     * Sets the value of the hintType property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setHintType(String value) {
        this.hintType = value;
    }

}
