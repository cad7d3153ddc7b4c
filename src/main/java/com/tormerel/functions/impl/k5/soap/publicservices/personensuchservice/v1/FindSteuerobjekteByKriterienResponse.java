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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "findSteuerobjekteByKriterienResult"
})
@XmlRootElement(name = "FindSteuerobjekteByKriterienResponse")
public class FindSteuerobjekteByKriterienResponse {

    // The result type is FindSteuerobjektAbgabenByKriterienResp, the same result shape whose name
    // also mentions Abgaben.
    @XmlElementRef(name = "FindSteuerobjekteByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindSteuerobjektAbgabenByKriterienResp> findSteuerobjekteByKriterienResult;

    /**
     * Gets the value of the findSteuerobjekteByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjektAbgabenByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindSteuerobjektAbgabenByKriterienResp> getFindSteuerobjekteByKriterienResult() {
        // A null return means the response contained no result element. A nil result comes back as
        // a JAXBElement with a null value.
        return findSteuerobjekteByKriterienResult;
    }

    /**
     * Sets the value of the findSteuerobjekteByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjektAbgabenByKriterienResp }{@code >}
     *     
     */
    public void setFindSteuerobjekteByKriterienResult(JAXBElement<FindSteuerobjektAbgabenByKriterienResp> value) {
        // The value is stored by reference and is not validated.
        this.findSteuerobjekteByKriterienResult = value;
    }

}
