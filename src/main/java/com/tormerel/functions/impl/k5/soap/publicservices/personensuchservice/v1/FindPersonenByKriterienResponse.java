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
    "findPersonenByKriterienResult"
})
@XmlRootElement(name = "FindPersonenByKriterienResponse")
public class FindPersonenByKriterienResponse {

    // Wrapped in JAXBElement so that an absent element and one sent with xsi:nil can be told
    // apart. A null field means the element was missing from the response, while a JAXBElement
    // whose value is null means it was present but nil.
    @XmlElementRef(name = "FindPersonenByKriterienResult", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindPersonenByKriterienResp> findPersonenByKriterienResult;

    /**
     * Gets the value of the findPersonenByKriterienResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public JAXBElement<FindPersonenByKriterienResp> getFindPersonenByKriterienResult() {
        // Callers must check for null before unwrapping with getValue(), because the element is
        // optional.
        return findPersonenByKriterienResult;
    }

    /**
     * Sets the value of the findPersonenByKriterienResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienResp }{@code >}
     *     
     */
    public void setFindPersonenByKriterienResult(JAXBElement<FindPersonenByKriterienResp> value) {
        // Passing null drops the element from the marshalled XML entirely. To send an explicit nil
        // instead, wrap a null value in a JAXBElement.
        this.findPersonenByKriterienResult = value;
    }

}
