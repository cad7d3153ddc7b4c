package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Grab complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Grab", propOrder = {
    "ablaufDatum",
    "grabNummern",
    "grabStatus"
})
public class Grab {

    // The expiry date is an XMLGregorianCalendar, which may carry no time zone. Comparing it with
    // other dates needs care when the offset is undefined.
    @XmlElementRef(name = "AblaufDatum", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> ablaufDatum;
    // The grave numbers are nested in an ArrayOf wrapper, so reaching the individual entries takes
    // two unwrapping steps.
    @XmlElementRef(name = "GrabNummern", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfGrabNummer> grabNummern;
    // GrabStatus is free text in this binding, and no set of allowed values is enforced here.
    @XmlElementRef(name = "GrabStatus", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grabStatus;

    /**
     * Gets the value of the ablaufDatum property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getAblaufDatum() {
        // May return null when the element is absent from the response.
        return ablaufDatum;
    }

    /**
     * Sets the value of the ablaufDatum property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setAblaufDatum(JAXBElement<XMLGregorianCalendar> value) {
        this.ablaufDatum = value;
    }

    /**
     * Gets the value of the grabNummern property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfGrabNummer }{@code >}
     *     
     */
    public JAXBElement<ArrayOfGrabNummer> getGrabNummern() {
        // May return null. Check both the wrapper and its value before iterating.
        return grabNummern;
    }

    /**
     * Sets the value of the grabNummern property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfGrabNummer }{@code >}
     *     
     */
    public void setGrabNummern(JAXBElement<ArrayOfGrabNummer> value) {
        this.grabNummern = value;
    }

    /**
     * Gets the value of the grabStatus property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrabStatus() {
        // May return null when no status was sent.
        return grabStatus;
    }

    /**
     * Sets the value of the grabStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrabStatus(JAXBElement<String> value) {
        this.grabStatus = value;
    }

}
