package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for Instruction complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Instruction">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="maneuverType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Instruction", propOrder = { "value" })
public class Instruction {

    // Instruction text is the element content, and the maneuver type comes as an attribute beside
    // it.
    @XmlValue
    protected String value;

    // An attribute, so it is not in propOrder. It is null when the response omits it.
    @XmlAttribute(name = "maneuverType")
    protected String maneuverType;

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
     * Gets the value of the maneuverType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getManeuverType() {
        return maneuverType;
    }

    /**
     * Sets the value of the maneuverType property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setManeuverType(String value) {
        this.maneuverType = value;
    }

}
