package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindGraeberByKriterienReq complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindGraeberByKriterienReq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Friedhof" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="GrabNr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Gruppe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Reihe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindGraeberByKriterienReq", propOrder = {
    "friedhof",
    "grabNr",
    "gruppe",
    "reihe"
})
public class FindGraeberByKriterienReq {

    // Each of the four criteria is a wrapped string, so it can be left out (null field), sent as
    // nil, or sent with a value, including an empty string.
    @XmlElementRef(name = "Friedhof", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> friedhof;
    // GrabNr is typed as a string, not a number, so values with leading zeros or letters keep
    // their exact form.
    @XmlElementRef(name = "GrabNr", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grabNr;
    // The element is written in the propOrder position, after Friedhof and GrabNr, whatever the
    // order of the setter calls.
    @XmlElementRef(name = "Gruppe", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> gruppe;
    // Reihe comes last in the sequence, and adding a field anywhere requires updating propOrder to
    // match the schema order.
    @XmlElementRef(name = "Reihe", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> reihe;

    /**
     * Gets the value of the friedhof property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFriedhof() {
        return friedhof;
    }

    /**
     * Sets the value of the friedhof property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFriedhof(JAXBElement<String> value) {
        // The setter does no validation. A wrapper holding a null value is sent as given.
        this.friedhof = value;
    }

    /**
     * Gets the value of the grabNr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrabNr() {
        return grabNr;
    }

    /**
     * Sets the value of the grabNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrabNr(JAXBElement<String> value) {
        // The value is stored by reference with no copy.
        this.grabNr = value;
    }

    /**
     * Gets the value of the gruppe property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGruppe() {
        return gruppe;
    }

    /**
     * Sets the value of the gruppe property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGruppe(JAXBElement<String> value) {
        // Passing null leaves Gruppe out of the request.
        this.gruppe = value;
    }

    /**
     * Gets the value of the reihe property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getReihe() {
        return reihe;
    }

    /**
     * Sets the value of the reihe property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setReihe(JAXBElement<String> value) {
        // Passing null leaves Reihe out of the request.
        this.reihe = value;
    }

}
