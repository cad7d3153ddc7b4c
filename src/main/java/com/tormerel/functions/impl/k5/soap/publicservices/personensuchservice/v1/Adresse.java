package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für Adresse complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="Adresse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AdrCd" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="AdrSubCd" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="HausNummer" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="NtzLfdNr" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="NutzungsEinheit" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Ortsbezeichnung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Plz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RestAdresse" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StaatKz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Strasse" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Adresse", propOrder = {
    "adrCd",
    "adrSubCd",
    "hausNummer",
    "ntzLfdNr",
    "nutzungsEinheit",
    "ortsbezeichnung",
    "plz",
    "restAdresse",
    "staatKz",
    "strasse"
})
public class Adresse {

    // Every Adresse field is an optional JAXBElement. A null field means the element was absent,
    // while a non-null wrapper with a null value means it was sent as nil.
    @XmlElementRef(name = "AdrCd", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<BigDecimal> adrCd;
    @XmlElementRef(name = "AdrSubCd", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Short> adrSubCd;
    // HausNummer is numeric only, so any suffix part of a house number is not carried in this
    // field.
    @XmlElementRef(name = "HausNummer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> hausNummer;
    @XmlElementRef(name = "NtzLfdNr", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Short> ntzLfdNr;
    @XmlElementRef(name = "NutzungsEinheit", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nutzungsEinheit;
    @XmlElementRef(name = "Ortsbezeichnung", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> ortsbezeichnung;
    // Plz is kept as a string, so leading zeros and non-numeric postal codes are preserved.
    @XmlElementRef(name = "Plz", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> plz;
    @XmlElementRef(name = "RestAdresse", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> restAdresse;
    @XmlElementRef(name = "StaatKz", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> staatKz;
    @XmlElementRef(name = "Strasse", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> strasse;

    /**
     * Ruft den Wert der adrCd-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *
     */
    public JAXBElement<BigDecimal> getAdrCd() {
        // AdrCd is an xsd:decimal wrapped as a BigDecimal. Both the wrapper and its value may be
        // null.
        return adrCd;
    }

    /**
     * Legt den Wert der adrCd-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *
     */
    public void setAdrCd(JAXBElement<BigDecimal> value) {
        this.adrCd = value;
    }

    /**
     * Ruft den Wert der adrSubCd-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link Short }{@code >}
     *
     */
    public JAXBElement<Short> getAdrSubCd() {
        // Both the wrapper and its value may be null.
        return adrSubCd;
    }

    /**
     * Legt den Wert der adrSubCd-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *
     */
    public void setAdrSubCd(JAXBElement<Short> value) {
        this.adrSubCd = value;
    }

    /**
     * Ruft den Wert der hausNummer-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *
     */
    public JAXBElement<Integer> getHausNummer() {
        // Both the wrapper and its value may be null. Unboxing without a check throws a
        // NullPointerException.
        return hausNummer;
    }

    /**
     * Legt den Wert der hausNummer-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *
     */
    public void setHausNummer(JAXBElement<Integer> value) {
        this.hausNummer = value;
    }

    /**
     * Ruft den Wert der ntzLfdNr-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link Short }{@code >}
     *
     */
    public JAXBElement<Short> getNtzLfdNr() {
        // Both the wrapper and its value may be null. Unboxing without a check throws a
        // NullPointerException.
        return ntzLfdNr;
    }

    /**
     * Legt den Wert der ntzLfdNr-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *
     */
    public void setNtzLfdNr(JAXBElement<Short> value) {
        this.ntzLfdNr = value;
    }

    /**
     * Ruft den Wert der nutzungsEinheit-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getNutzungsEinheit() {
        // Both the wrapper and its value may be null.
        return nutzungsEinheit;
    }

    /**
     * Legt den Wert der nutzungsEinheit-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setNutzungsEinheit(JAXBElement<String> value) {
        this.nutzungsEinheit = value;
    }

    /**
     * Ruft den Wert der ortsbezeichnung-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getOrtsbezeichnung() {
        // Both the wrapper and its value may be null.
        return ortsbezeichnung;
    }

    /**
     * Legt den Wert der ortsbezeichnung-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setOrtsbezeichnung(JAXBElement<String> value) {
        this.ortsbezeichnung = value;
    }

    /**
     * Ruft den Wert der plz-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getPlz() {
        // Both the wrapper and its value may be null.
        return plz;
    }

    /**
     * Legt den Wert der plz-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setPlz(JAXBElement<String> value) {
        this.plz = value;
    }

    /**
     * Ruft den Wert der restAdresse-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getRestAdresse() {
        // Both the wrapper and its value may be null.
        return restAdresse;
    }

    /**
     * Legt den Wert der restAdresse-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setRestAdresse(JAXBElement<String> value) {
        this.restAdresse = value;
    }

    /**
     * Ruft den Wert der staatKz-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getStaatKz() {
        // Both the wrapper and its value may be null.
        return staatKz;
    }

    /**
     * Legt den Wert der staatKz-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setStaatKz(JAXBElement<String> value) {
        this.staatKz = value;
    }

    /**
     * Ruft den Wert der strasse-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getStrasse() {
        // Both the wrapper and its value may be null.
        return strasse;
    }

    /**
     * Legt den Wert der strasse-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setStrasse(JAXBElement<String> value) {
        this.strasse = value;
    }

}
