package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Grundsteuer complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Grundsteuer", propOrder = {
    "aktenZahl",
    "datumLetzterEinheitsbescheid",
    "einheitsWert",
    "einlageZahl",
    "grundstuecksArt",
    "grundstuecksNummer",
    "katastralGemeinde"
})
public class Grundsteuer {

    // Field order must match propOrder, since JAXB writes the elements in exactly that sequence.
    // Adding a field means adding it to propOrder as well.
    @XmlElementRef(name = "AktenZahl", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> aktenZahl;
    // The date of the last assessment is an XMLGregorianCalendar and may arrive without a time
    // zone.
    @XmlElementRef(name = "DatumLetzterEinheitsbescheid", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<XMLGregorianCalendar> datumLetzterEinheitsbescheid;
    // BigDecimal keeps the exact decimal value from the XML, with no binary rounding. For example,
    // 1234.56 stays exactly 1234.56.
    @XmlElementRef(name = "EinheitsWert", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<BigDecimal> einheitsWert;
    // Integer overflows for values above 2147483647. Unwrapping a nil value into an int throws a
    // NullPointerException.
    @XmlElementRef(name = "EinlageZahl", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> einlageZahl;
    @XmlElementRef(name = "GrundstuecksArt", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grundstuecksArt;
    // GrundstuecksNummer is held as a String, so forms that are not purely numeric are kept
    // unchanged.
    @XmlElementRef(name = "GrundstuecksNummer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grundstuecksNummer;
    // KatastralGemeinde is held as a String and is not validated here.
    @XmlElementRef(name = "KatastralGemeinde", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> katastralGemeinde;

    /**
     * Gets the value of the aktenZahl property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAktenZahl() {
        return aktenZahl;
    }

    /**
     * Sets the value of the aktenZahl property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAktenZahl(JAXBElement<String> value) {
        this.aktenZahl = value;
    }

    /**
     * Gets the value of the datumLetzterEinheitsbescheid property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getDatumLetzterEinheitsbescheid() {
        return datumLetzterEinheitsbescheid;
    }

    /**
     * Sets the value of the datumLetzterEinheitsbescheid property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setDatumLetzterEinheitsbescheid(JAXBElement<XMLGregorianCalendar> value) {
        this.datumLetzterEinheitsbescheid = value;
    }

    /**
     * Gets the value of the einheitsWert property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *     
     */
    public JAXBElement<BigDecimal> getEinheitsWert() {
        // Compare values with compareTo rather than equals, because equals treats 1.0 and 1.00 as
        // different.
        return einheitsWert;
    }

    /**
     * Sets the value of the einheitsWert property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *     
     */
    public void setEinheitsWert(JAXBElement<BigDecimal> value) {
        this.einheitsWert = value;
    }

    /**
     * Gets the value of the einlageZahl property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public JAXBElement<Integer> getEinlageZahl() {
        // Check both the wrapper and its value for null before unboxing.
        return einlageZahl;
    }

    /**
     * Sets the value of the einlageZahl property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public void setEinlageZahl(JAXBElement<Integer> value) {
        this.einlageZahl = value;
    }

    /**
     * Gets the value of the grundstuecksArt property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrundstuecksArt() {
        // Returns null when the element was absent.
        return grundstuecksArt;
    }

    /**
     * Sets the value of the grundstuecksArt property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrundstuecksArt(JAXBElement<String> value) {
        this.grundstuecksArt = value;
    }

    /**
     * Gets the value of the grundstuecksNummer property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrundstuecksNummer() {
        return grundstuecksNummer;
    }

    /**
     * Sets the value of the grundstuecksNummer property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrundstuecksNummer(JAXBElement<String> value) {
        this.grundstuecksNummer = value;
    }

    /**
     * Gets the value of the katastralGemeinde property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getKatastralGemeinde() {
        // Returns null when the element was absent.
        return katastralGemeinde;
    }

    /**
     * Sets the value of the katastralGemeinde property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setKatastralGemeinde(JAXBElement<String> value) {
        this.katastralGemeinde = value;
    }

}
