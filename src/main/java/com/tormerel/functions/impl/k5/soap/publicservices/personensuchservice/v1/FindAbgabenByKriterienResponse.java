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
 *         &lt;element name="FindAbgabenByKriterienResult" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindSteuerobjektAbgabenByKriterienResp" minOccurs="0"/>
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
    "findAbgabenByKriterienResult"
})
@XmlRootElement(name = "FindAbgabenByKriterienResponse")
public class FindAbgabenByKriterienResponse {

    // A null result means the response carried no FindAbgabenByKriterienResult element. Callers
    // must check both the wrapper and its value before reading counts or data from it.
    @XmlElementRef(name = "FindAbgabenByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindSteuerobjektAbgabenByKriterienResp> findAbgabenByKriterienResult;

    /**
     * Gets the value of the findAbgabenByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjektAbgabenByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindSteuerobjektAbgabenByKriterienResp> getFindAbgabenByKriterienResult() {
        // Returns the stored wrapper reference as it is, so changing its value also changes this
        // response object.
        return findAbgabenByKriterienResult;
    }

    /**
     * Sets the value of the findAbgabenByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjektAbgabenByKriterienResp }{@code >}
     *     
     */
    public void setFindAbgabenByKriterienResult(JAXBElement<FindSteuerobjektAbgabenByKriterienResp> value) {
        // Storing null here makes the element disappear from the marshalled response instead of
        // being written as nil.
        this.findAbgabenByKriterienResult = value;
    }

}
