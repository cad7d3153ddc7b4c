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
 *         &lt;element name="FindGraeberByKriterienResult" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindGraeberByKriterienResp" minOccurs="0"/>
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
    "findGraeberByKriterienResult"
})
@XmlRootElement(name = "FindGraeberByKriterienResponse")
public class FindGraeberByKriterienResponse {

    // The wrapper lets an absent result be told apart from a nil result. Check the field and
    // getValue separately.
    @XmlElementRef(name = "FindGraeberByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindGraeberByKriterienResp> findGraeberByKriterienResult;

    /**
     * Gets the value of the findGraeberByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindGraeberByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindGraeberByKriterienResp> getFindGraeberByKriterienResult() {
        // Returns the stored reference, so callers share the same object.
        return findGraeberByKriterienResult;
    }

    /**
     * Sets the value of the findGraeberByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindGraeberByKriterienResp }{@code >}
     *     
     */
    public void setFindGraeberByKriterienResult(JAXBElement<FindGraeberByKriterienResp> value) {
        // Passing null leaves the result element out when marshalling.
        this.findGraeberByKriterienResult = value;
    }

}
