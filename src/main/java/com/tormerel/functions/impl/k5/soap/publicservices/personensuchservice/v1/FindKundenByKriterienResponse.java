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
 *         &lt;element name="FindKundenByKriterienResult" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindPersonenByKriterienResp" minOccurs="0"/>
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
    "findKundenByKriterienResult"
})
@XmlRootElement(name = "FindKundenByKriterienResponse")
public class FindKundenByKriterienResponse {

    // The result type is the shared FindPersonenByKriterienResp, so callers read the Personen list
    // and the inherited counts from it.
    @XmlElementRef(name = "FindKundenByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindPersonenByKriterienResp> findKundenByKriterienResult;

    /**
     * Gets the value of the findKundenByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindPersonenByKriterienResp> getFindKundenByKriterienResult() {
        // Check the wrapper and its value for null before unwrapping.
        return findKundenByKriterienResult;
    }

    /**
     * Sets the value of the findKundenByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public void setFindKundenByKriterienResult(JAXBElement<FindPersonenByKriterienResp> value) {
        // A null argument removes the result element.
        this.findKundenByKriterienResult = value;
    }

}
