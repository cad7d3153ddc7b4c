package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly rather than through the accessors. propOrder fixes the element
 * sequence that JAXB writes, so it must list every bound field and match the schema's sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Verstorbener", propOrder = {
    "beerdigungsdatum",
    "exhumierungsdatum",
    "geburtsDatum",
    "lage",
    "nachname",
    "todesDatum",
    "vorname"
})
public class Verstorbener {

    // Each property is wrapped in a JAXBElement so that a missing element (null field) can be told
    // apart from one sent with xsi:nil (an element whose value is null). With @XmlElementRef, the
    // JAXB context must know a matching element declaration for each name and namespace.
    @XmlElementRef(name = "Beerdigungsdatum", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> beerdigungsdatum;
    @XmlElementRef(name = "Exhumierungsdatum", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> exhumierungsdatum;
    @XmlElementRef(name = "GeburtsDatum", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> geburtsDatum;
    @XmlElementRef(name = "Lage", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> lage;
    @XmlElementRef(name = "Nachname", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nachname;
    @XmlElementRef(name = "TodesDatum", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> todesDatum;
    @XmlElementRef(name = "Vorname", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> vorname;

    /**
     * Gets the value of the beerdigungsdatum property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getBeerdigungsdatum() {
        // Callers must null-check both the wrapper and its value. Either can be null on its own.
        return beerdigungsdatum;
    }

    /**
     * Sets the value of the beerdigungsdatum property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setBeerdigungsdatum(JAXBElement<XMLGregorianCalendar> value) {
        // Passing null drops the element from the output. A wrapper holding a null value keeps the
        // element and marks it nil.
        this.beerdigungsdatum = value;
    }

    /**
     * Gets the value of the exhumierungsdatum property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getExhumierungsdatum() {
        return exhumierungsdatum;
    }

    /**
     * Sets the value of the exhumierungsdatum property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setExhumierungsdatum(JAXBElement<XMLGregorianCalendar> value) {
        this.exhumierungsdatum = value;
    }

    /**
     * Gets the value of the geburtsDatum property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getGeburtsDatum() {
        return geburtsDatum;
    }

    /**
     * Sets the value of the geburtsDatum property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setGeburtsDatum(JAXBElement<XMLGregorianCalendar> value) {
        this.geburtsDatum = value;
    }

    /**
     * Gets the value of the lage property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLage() {
        return lage;
    }

    /**
     * Sets the value of the lage property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLage(JAXBElement<String> value) {
        this.lage = value;
    }

    /**
     * Gets the value of the nachname property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getNachname() {
        return nachname;
    }

    /**
     * Sets the value of the nachname property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setNachname(JAXBElement<String> value) {
        this.nachname = value;
    }

    /**
     * Gets the value of the todesDatum property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getTodesDatum() {
        return todesDatum;
    }

    /**
     * Sets the value of the todesDatum property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setTodesDatum(JAXBElement<XMLGregorianCalendar> value) {
        this.todesDatum = value;
    }

    /**
     * Gets the value of the vorname property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getVorname() {
        return vorname;
    }

    /**
     * Sets the value of the vorname property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setVorname(JAXBElement<String> value) {
        this.vorname = value;
    }

}
