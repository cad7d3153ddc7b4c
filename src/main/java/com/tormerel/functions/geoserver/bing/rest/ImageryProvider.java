package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ImageryProvider complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ImageryProvider">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Attribution" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CoverageArea" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}CoverageArea" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImageryProvider", propOrder = { "attribution", "coverageAreas" })
public class ImageryProvider {

    // The schema shows Attribution as required, but the binding does not mark it required, so it
    // may be null after unmarshalling.
    @XmlElement(name = "Attribution")
    protected String attribution;

    // Repeated CoverageArea elements collect here in document order. It is null until the getter
    // or the unmarshaller fills it.
    @XmlElement(name = "CoverageArea")
    protected List<CoverageArea> coverageAreas;

    /**
     * Gets the value of the attribution property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAttribution() {
        return attribution;
    }

    /**
     * Sets the value of the attribution property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setAttribution(String value) {
        this.attribution = value;
    }

    /**
     * Gets the value of the coverageAreas property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the coverageAreas property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCoverageAreas().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CoverageArea }
     *
     *
     */
    public List<CoverageArea> getCoverageAreas() {
        // An absent CoverageArea sequence still yields an empty list from the getter.
        if(coverageAreas == null) {
            coverageAreas = new ArrayList<>();
        }
        return this.coverageAreas;
    }

}
