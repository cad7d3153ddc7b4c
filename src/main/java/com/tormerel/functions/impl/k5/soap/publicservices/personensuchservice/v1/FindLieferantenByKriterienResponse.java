package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FindLieferantenByKriterienResult" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindPersonenByKriterienResp" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "findLieferantenByKriterienResult"
})
@XmlRootElement(name = "FindLieferantenByKriterienResponse")
public class FindLieferantenByKriterienResponse {

    // The result reuses FindPersonenByKriterienResp, so the same parsing can handle the Kunden,
    // Lieferanten and Personen results.
    @XmlElementRef(name = "FindLieferantenByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindPersonenByKriterienResp> findLieferantenByKriterienResult;

    /**
     * Gets the value of the findLieferantenByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindPersonenByKriterienResp> getFindLieferantenByKriterienResult() {
        // Check the wrapper and its value for null before reading.
        return findLieferantenByKriterienResult;
    }

    /**
     * Sets the value of the findLieferantenByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public void setFindLieferantenByKriterienResult(JAXBElement<FindPersonenByKriterienResp> value) {
        // A null argument removes the result element.
        this.findLieferantenByKriterienResult = value;
    }

}
