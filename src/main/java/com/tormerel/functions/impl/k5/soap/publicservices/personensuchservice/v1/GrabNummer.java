package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GrabNummer complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GrabNummer", propOrder = {
    "friedhof",
    "grab",
    "grabart",
    "gruppe",
    "reihe",
    "verstorbene"
})
public class GrabNummer {

    // Every field here is an optional JAXBElement. A null field means the element is left out of
    // the XML, and a null value inside the wrapper means xsi:nil.
    @XmlElementRef(name = "Friedhof", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> friedhof;
    // Grab is typed as a String rather than a number, so values with leading zeros or letters keep
    // their exact form.
    @XmlElementRef(name = "Grab", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grab;
    // Grabart is plain text, and no check is done on it here.
    @XmlElementRef(name = "Grabart", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> grabart;
    // Gruppe is held as a String and passed through unchanged.
    @XmlElementRef(name = "Gruppe", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> gruppe;
    // Reihe is held as a String and passed through unchanged.
    @XmlElementRef(name = "Reihe", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> reihe;
    // The list of deceased nests inside this grave number, which is itself nested within Grab.
    @XmlElementRef(name = "Verstorbene", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfVerstorbener> verstorbene;

    /**
     * Gets the value of the friedhof property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFriedhof() {
        // Returns null when the element was absent.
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
        this.friedhof = value;
    }

    /**
     * Gets the value of the grab property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrab() {
        // Returns null when the element was absent.
        return grab;
    }

    /**
     * Sets the value of the grab property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrab(JAXBElement<String> value) {
        this.grab = value;
    }

    /**
     * Gets the value of the grabart property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGrabart() {
        return grabart;
    }

    /**
     * Sets the value of the grabart property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGrabart(JAXBElement<String> value) {
        this.grabart = value;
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
        this.reihe = value;
    }

    /**
     * Gets the value of the verstorbene property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfVerstorbener }{@code >}
     *     
     */
    public JAXBElement<ArrayOfVerstorbener> getVerstorbene() {
        // May return null. Check the wrapper before calling getValue().
        return verstorbene;
    }

    /**
     * Sets the value of the verstorbene property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfVerstorbener }{@code >}
     *     
     */
    public void setVerstorbene(JAXBElement<ArrayOfVerstorbener> value) {
        // The list is stored by reference and is not copied.
        this.verstorbene = value;
    }

}
