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
 *         &lt;element name="kriterien" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindGraeberByKriterienReq" minOccurs="0"/>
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
    "kriterien"
})
@XmlRootElement(name = "FindGraeberByKriterien")
public class FindGraeberByKriterien {

    // The element name kriterien is in lower case, unlike the response elements, and it must match
    // the schema exactly as written.
    @XmlElementRef(name = "kriterien", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindGraeberByKriterienReq> kriterien;

    /**
     * Gets the value of the kriterien property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindGraeberByKriterienReq }{@code >}
     *     
     */
    public JAXBElement<FindGraeberByKriterienReq> getKriterien() {
        // A null wrapper means the request is sent without any criteria.
        return kriterien;
    }

    /**
     * Sets the value of the kriterien property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindGraeberByKriterienReq }{@code >}
     *     
     */
    public void setKriterien(JAXBElement<FindGraeberByKriterienReq> value) {
        // Holds the caller's wrapper by reference. Changing the criteria object after this call
        // changes what gets sent.
        this.kriterien = value;
    }

}
