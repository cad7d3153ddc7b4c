package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für anonymous complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kriterien" type="{http://www.k-5.at/publicservices/personensuchservice/1}FindAbgabenByKriterienReq" minOccurs="0"/>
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
@XmlRootElement(name = "FindAbgabenByKriterien")
public class FindAbgabenByKriterien {

    // The request criteria are optional. A null wrapper omits the element when marshalling, while
    // a wrapper holding a null value marshals it as nil.
    @XmlElementRef(name = "kriterien", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<FindAbgabenByKriterienReq> kriterien;

    /**
     * Ruft den Wert der kriterien-Eigenschaft ab.
     *
     * @return
     *         possible object is
     *         {@link JAXBElement }{@code <}{@link FindAbgabenByKriterienReq }{@code >}
     *
     */
    public JAXBElement<FindAbgabenByKriterienReq> getKriterien() {
        // Null when no criteria were set or received.
        return kriterien;
    }

    /**
     * Legt den Wert der kriterien-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link FindAbgabenByKriterienReq }{@code >}
     *
     */
    public void setKriterien(JAXBElement<FindAbgabenByKriterienReq> value) {
        // To send criteria, the value must be wrapped in a JAXBElement with the service namespace
        // and the name "kriterien". A bare object cannot be set here.
        this.kriterien = value;
    }

}
