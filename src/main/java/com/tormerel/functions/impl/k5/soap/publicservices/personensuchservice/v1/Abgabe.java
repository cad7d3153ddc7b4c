package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für Abgabe complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="Abgabe">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AbgabeNr" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="AbgabeNrFolge" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="AbgabenBezeichnung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Abrechnungskennziffer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Anzahl" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="GrabDetails" type="{http://www.k-5.at/publicservices/personensuchservice/1}Grab" minOccurs="0"/>
 *         &lt;element name="GrundsteuerDetails" type="{http://www.k-5.at/publicservices/personensuchservice/1}Grundsteuer" minOccurs="0"/>
 *         &lt;element name="TarifBezeichnung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Abgabe", propOrder = {
    "abgabeNr",
    "abgabeNrFolge",
    "abgabenBezeichnung",
    "abrechnungskennziffer",
    "anzahl",
    "grabDetails",
    "grundsteuerDetails",
    "tarifBezeichnung"
})
public class Abgabe {

    // AbgabeNr and AbgabeNrFolge are plain nullable fields, so absence is just null. The
    // JAXBElement fields below can also tell an absent element from an explicit xsi:nil.
    @XmlElement(name = "AbgabeNr")
    protected Short abgabeNr;
    @XmlElement(name = "AbgabeNrFolge")
    protected Short abgabeNrFolge;
    // Mapped through @XmlElementRef, so absence gives a null JAXBElement and a nil element gives a
    // JAXBElement with a null value. Readers must check both before using the text.
    @XmlElementRef(name = "AbgabenBezeichnung", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> abgabenBezeichnung;
    @XmlElementRef(name = "Abrechnungskennziffer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> abrechnungskennziffer;
    // A BigDecimal keeps the xsd:decimal value exact. Converting it to a double may lose
    // precision.
    @XmlElement(name = "Anzahl")
    protected BigDecimal anzahl;
    // GrabDetails and GrundsteuerDetails are each optional. Code reading them must handle a null
    // wrapper as well as a null wrapped value.
    @XmlElementRef(name = "GrabDetails", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Grab> grabDetails;
    @XmlElementRef(name = "GrundsteuerDetails", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Grundsteuer> grundsteuerDetails;
    @XmlElementRef(name = "TarifBezeichnung", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> tarifBezeichnung;

    /**
     * Ruft den Wert der abgabeNr-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link Short }
     *
     */
    public Short getAbgabeNr() {
        // Returns null when the element was absent from the response.
        return abgabeNr;
    }

    /**
     * Legt den Wert der abgabeNr-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Short }
     *
     */
    public void setAbgabeNr(Short value) {
        this.abgabeNr = value;
    }

    /**
     * Ruft den Wert der abgabeNrFolge-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link Short }
     *
     */
    public Short getAbgabeNrFolge() {
        return abgabeNrFolge;
    }

    /**
     * Legt den Wert der abgabeNrFolge-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Short }
     *
     */
    public void setAbgabeNrFolge(Short value) {
        this.abgabeNrFolge = value;
    }

    /**
     * Ruft den Wert der abgabenBezeichnung-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getAbgabenBezeichnung() {
        // Callers need getValue() for the text. The wrapper itself is null when the element was
        // missing.
        return abgabenBezeichnung;
    }

    /**
     * Legt den Wert der abgabenBezeichnung-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setAbgabenBezeichnung(JAXBElement<String> value) {
        this.abgabenBezeichnung = value;
    }

    /**
     * Ruft den Wert der abrechnungskennziffer-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getAbrechnungskennziffer() {
        return abrechnungskennziffer;
    }

    /**
     * Legt den Wert der abrechnungskennziffer-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setAbrechnungskennziffer(JAXBElement<String> value) {
        this.abrechnungskennziffer = value;
    }

    /**
     * Ruft den Wert der anzahl-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link BigDecimal }
     *
     */
    public BigDecimal getAnzahl() {
        // Null when Anzahl was absent. Compare values with compareTo rather than equals, because
        // equals on BigDecimal also compares scale.
        return anzahl;
    }

    /**
     * Legt den Wert der anzahl-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setAnzahl(BigDecimal value) {
        this.anzahl = value;
    }

    /**
     * Ruft den Wert der grabDetails-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link Grab }{@code >}
     *
     */
    public JAXBElement<Grab> getGrabDetails() {
        // Both the wrapper and its value may be null.
        return grabDetails;
    }

    /**
     * Legt den Wert der grabDetails-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Grab }{@code >}
     *
     */
    public void setGrabDetails(JAXBElement<Grab> value) {
        this.grabDetails = value;
    }

    /**
     * Ruft den Wert der grundsteuerDetails-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link Grundsteuer }{@code >}
     *
     */
    public JAXBElement<Grundsteuer> getGrundsteuerDetails() {
        // Both the wrapper and its value may be null.
        return grundsteuerDetails;
    }

    /**
     * Legt den Wert der grundsteuerDetails-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Grundsteuer }{@code >}
     *
     */
    public void setGrundsteuerDetails(JAXBElement<Grundsteuer> value) {
        this.grundsteuerDetails = value;
    }

    /**
     * Ruft den Wert der tarifBezeichnung-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getTarifBezeichnung() {
        // Both the wrapper and its value may be null.
        return tarifBezeichnung;
    }

    /**
     * Legt den Wert der tarifBezeichnung-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setTarifBezeichnung(JAXBElement<String> value) {
        this.tarifBezeichnung = value;
    }

}
