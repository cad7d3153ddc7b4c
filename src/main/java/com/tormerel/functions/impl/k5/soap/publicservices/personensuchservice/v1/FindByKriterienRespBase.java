package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindByKriterienRespBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindByKriterienRespBase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AnzahlDatensaetzeGefunden" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="AnzahlDatensaetzeGeliefert" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindByKriterienRespBase", propOrder = {
    "anzahlDatensaetzeGefunden",
    "anzahlDatensaetzeGeliefert"
})
@XmlSeeAlso({
    // XmlSeeAlso makes these subclasses known to the JAXB context, so a response typed as this
    // base can still unmarshal into the concrete subclass. A new subclass has to be added here.
    FindGraeberByKriterienResp.class,
    FindSteuerobjektAbgabenByKriterienResp.class,
    FindPersonenByKriterienResp.class
})
public class FindByKriterienRespBase {

    // Plain Integer fields are used here, not JAXBElement wrappers, so an absent element and a nil
    // element both read back as null and cannot be told apart.
    @XmlElement(name = "AnzahlDatensaetzeGefunden")
    protected Integer anzahlDatensaetzeGefunden;
    // This count is kept separate from the found count above. The shown code never checks how the
    // two relate, so callers must not assume either is smaller.
    @XmlElement(name = "AnzahlDatensaetzeGeliefert")
    protected Integer anzahlDatensaetzeGeliefert;

    /**
     * Gets the value of the anzahlDatensaetzeGefunden property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAnzahlDatensaetzeGefunden() {
        // Returns null when the response left out the element. Unboxing the result without a check
        // throws a NullPointerException.
        return anzahlDatensaetzeGefunden;
    }

    /**
     * Sets the value of the anzahlDatensaetzeGefunden property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAnzahlDatensaetzeGefunden(Integer value) {
        // Null removes the element from the output. There is no range check, so negative values
        // are written as given.
        this.anzahlDatensaetzeGefunden = value;
    }

    /**
     * Gets the value of the anzahlDatensaetzeGeliefert property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAnzahlDatensaetzeGeliefert() {
        return anzahlDatensaetzeGeliefert;
    }

    /**
     * Sets the value of the anzahlDatensaetzeGeliefert property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAnzahlDatensaetzeGeliefert(Integer value) {
        this.anzahlDatensaetzeGeliefert = value;
    }

}
