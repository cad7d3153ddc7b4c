package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RoutePath complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RoutePath">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Line" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Line"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutePath", propOrder = { "line" })
public class RoutePath {

    // The schema lists Line as required, but the field is not marked so, and getLine can return
    // null.
    @XmlElement(name = "Line")
    protected Line line;

    /**
     * Gets the value of the line property.
     *
     * @return possible object is {@link Line }
     *
     */
    public Line getLine() {
        return line;
    }

    /**
     * Sets the value of the line property.
     *
     * @param value
     *            allowed object is {@link Line }
     *
     */
    public void setLine(Line value) {
        this.line = value;
    }

}
