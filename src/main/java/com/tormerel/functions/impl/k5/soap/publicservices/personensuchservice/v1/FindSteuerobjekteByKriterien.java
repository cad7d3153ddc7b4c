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
    "kriterien"
})
@XmlRootElement(name = "FindSteuerobjekteByKriterien")
public class FindSteuerobjekteByKriterien {

    // The element name is lower case "kriterien", unlike the capitalised names used elsewhere in
    // this namespace. Renaming it would break matching against the service contract.
    @XmlElementRef(name = "kriterien", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindSteuerobjekteByKriterienReq> kriterien;

    /**
     * Gets the value of the kriterien property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjekteByKriterienReq }{@code >}
     *     
     */
    public JAXBElement<FindSteuerobjekteByKriterienReq> getKriterien() {
        // Returns null when the request carries no criteria element.
        return kriterien;
    }

    /**
     * Sets the value of the kriterien property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindSteuerobjekteByKriterienReq }{@code >}
     *     
     */
    public void setKriterien(JAXBElement<FindSteuerobjekteByKriterienReq> value) {
        // Setting null omits the criteria element from the request.
        this.kriterien = value;
    }

}
