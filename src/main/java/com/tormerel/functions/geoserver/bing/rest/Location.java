package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Location complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Location">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.microsoft.com/search/local/ws/rest/v1}Resource">
 *       &lt;sequence>
 *         &lt;element name="EntityType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Address" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Address"/>
 *         &lt;element name="Confidence" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Confidence"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Location", propOrder = { "entityType", "address", "confidence" })
public class Location extends Resource {

    // propOrder places these three fields after the inherited Resource fields, matching the
    // schema's extension sequence.
    @XmlElement(name = "EntityType")
    protected String entityType;

    // Not marked required here, so a response without Address leaves this field null.
    @XmlElement(name = "Address")
    protected Address address;

    // Marked required, so schema generation treats Confidence as mandatory. Values are written as
    // plain strings through the Confidence enum mapping.
    @XmlElement(name = "Confidence", required = true)
    @XmlSchemaType(name = "string")
    protected Confidence confidence;

    /**
     * Gets the value of the entityType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * Sets the value of the entityType property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setEntityType(String value) {
        this.entityType = value;
    }

    /**
     * Gets the value of the address property.
     *
     * @return possible object is {@link Address }
     *
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value
     *            allowed object is {@link Address }
     *
     */
    public void setAddress(Address value) {
        this.address = value;
    }

    /**
     * Gets the value of the confidence property.
     *
     * @return possible object is {@link Confidence }
     *
     */
    public Confidence getConfidence() {
        return confidence;
    }

    /**
     * Sets the value of the confidence property.
     *
     * @param value
     *            allowed object is {@link Confidence }
     *
     */
    public void setConfidence(Confidence value) {
        this.confidence = value;
    }

}
