package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindPersonenByKriterienReq complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindPersonenByKriterienReq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AdrCd" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="AdrSubCd" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="Hausnummer" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="Nachname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="NtzLfdNr" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="Ort" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Persnr" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="Plz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Strasse" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Vorname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindPersonenByKriterienReq", propOrder = {
    "adrCd",
    "adrSubCd",
    "hausnummer",
    "nachname",
    "ntzLfdNr",
    "ort",
    "persnr",
    "plz",
    "strasse",
    "vorname"
})
@XmlSeeAlso({
    // Listing the subclass here lets JAXB marshal a FindSteuerobjekteByKriterienReq through a
    // field typed as this class, writing its own fields together with the extra ones. Without it
    // the subclass would be unknown to the context.
    FindSteuerobjekteByKriterienReq.class
})
public class FindPersonenByKriterienReq {

    // AdrCd is BigDecimal because the schema type is decimal. It keeps its exact digits, while
    // AdrSubCd and NtzLfdNr are schema shorts, limited to -32768..32767.
    @XmlElementRef(name = "AdrCd", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<BigDecimal> adrCd;
    // Every criterion is optional and wrapped, so leaving a field null drops that element
    // entirely, while a nil wrapper sends an explicit xsi:nil.
    @XmlElementRef(name = "AdrSubCd", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Short> adrSubCd;
    // Hausnummer and Persnr are schema ints. A house number with a suffix such as 12a cannot go
    // into this field.
    @XmlElementRef(name = "Hausnummer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> hausnummer;
    // Nachname and Vorname are free strings. An empty string is still sent as an element, unlike
    // null.
    @XmlElementRef(name = "Nachname", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nachname;
    // NtzLfdNr is a short. A value outside the short range cannot be stored in the Short wrapper.
    @XmlElementRef(name = "NtzLfdNr", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Short> ntzLfdNr;
    // Ort follows NtzLfdNr on the wire because of the alphabetical propOrder, not because of any
    // grouping of address fields.
    @XmlElementRef(name = "Ort", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> ort;
    // Persnr is a schema int. It is placed between Ort and Plz in the sequence.
    @XmlElementRef(name = "Persnr", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> persnr;
    // Plz is a string, so leading zeros are kept, which a numeric type would lose.
    @XmlElementRef(name = "Plz", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> plz;
    // Strasse is kept as a string separate from Hausnummer. The two are sent as separate elements.
    @XmlElementRef(name = "Strasse", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> strasse;
    // Vorname is last in propOrder. Subclass fields are written after it.
    @XmlElementRef(name = "Vorname", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> vorname;

    /**
     * Gets the value of the adrCd property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *     
     */
    public JAXBElement<BigDecimal> getAdrCd() {
        // Returns the wrapper. Null means the criterion was not sent or not received.
        return adrCd;
    }

    /**
     * Sets the value of the adrCd property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     *     
     */
    public void setAdrCd(JAXBElement<BigDecimal> value) {
        // The cast does nothing at runtime. The reference is stored as given.
        this.adrCd = value;
    }

    /**
     * Gets the value of the adrSubCd property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public JAXBElement<Short> getAdrSubCd() {
        // Callers must check for null before unwrapping this Short.
        return adrSubCd;
    }

    /**
     * Sets the value of the adrSubCd property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public void setAdrSubCd(JAXBElement<Short> value) {
        // No range check is done here, because the Short type already limits the value.
        this.adrSubCd = value;
    }

    /**
     * Gets the value of the hausnummer property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public JAXBElement<Integer> getHausnummer() {
        // Unboxing getValue without a null check throws when the element was nil.
        return hausnummer;
    }

    /**
     * Sets the value of the hausnummer property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public void setHausnummer(JAXBElement<Integer> value) {
        // Passing null leaves the house number out of the request.
        this.hausnummer = value;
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
        // Returns the stored wrapper reference.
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
        // An empty string value is still sent as an element, unlike null.
        this.nachname = value;
    }

    /**
     * Gets the value of the ntzLfdNr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public JAXBElement<Short> getNtzLfdNr() {
        // Callers must check for null before unwrapping this Short.
        return ntzLfdNr;
    }

    /**
     * Sets the value of the ntzLfdNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public void setNtzLfdNr(JAXBElement<Short> value) {
        // Passing null leaves NtzLfdNr out of the request.
        this.ntzLfdNr = value;
    }

    /**
     * Gets the value of the ort property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getOrt() {
        // Returns the stored wrapper reference.
        return ort;
    }

    /**
     * Sets the value of the ort property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setOrt(JAXBElement<String> value) {
        // Stores the given wrapper by reference.
        this.ort = value;
    }

    /**
     * Gets the value of the persnr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public JAXBElement<Integer> getPersnr() {
        // Callers must check for null before unwrapping this Integer.
        return persnr;
    }

    /**
     * Sets the value of the persnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public void setPersnr(JAXBElement<Integer> value) {
        // Passing null leaves Persnr out of the request.
        this.persnr = value;
    }

    /**
     * Gets the value of the plz property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPlz() {
        // Returns the wrapper. Its string value keeps the exact characters, including leading
        // zeros.
        return plz;
    }

    /**
     * Sets the value of the plz property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPlz(JAXBElement<String> value) {
        // Stores the given wrapper by reference.
        this.plz = value;
    }

    /**
     * Gets the value of the strasse property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getStrasse() {
        // Returns the stored wrapper reference.
        return strasse;
    }

    /**
     * Sets the value of the strasse property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setStrasse(JAXBElement<String> value) {
        // Passing null leaves Strasse out of the request.
        this.strasse = value;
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
        // Returns the stored wrapper reference.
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
        // Stores the given wrapper by reference.
        this.vorname = value;
    }

}
