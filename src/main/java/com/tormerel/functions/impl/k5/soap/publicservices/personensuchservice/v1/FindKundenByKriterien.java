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
 *         &lt;element name="kriterien" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindPersonenByKriterienReq" minOccurs="0"/>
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
@XmlRootElement(name = "FindKundenByKriterien")
public class FindKundenByKriterien {

    // This request reuses FindPersonenByKriterienReq as its criteria type, so the same fields
    // apply as for the person search.
    @XmlElementRef(name = "kriterien", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindPersonenByKriterienReq> kriterien;

    /**
     * Gets the value of the kriterien property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienReq }{@code >}
     *     
     */
    public JAXBElement<FindPersonenByKriterienReq> getKriterien() {
        // Null means the criteria element is not sent.
        return kriterien;
    }

    /**
     * Sets the value of the kriterien property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindPersonenByKriterienReq }{@code >}
     *     
     */
    public void setKriterien(JAXBElement<FindPersonenByKriterienReq> value) {
        // Stores the given wrapper by reference.
        this.kriterien = value;
    }

}
