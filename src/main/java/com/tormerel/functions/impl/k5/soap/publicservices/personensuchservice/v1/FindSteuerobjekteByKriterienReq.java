package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindSteuerobjekteByKriterienReq complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindSteuerobjekteByKriterienReq", propOrder = {
    "objektnummer"
})
@XmlSeeAlso({
    // Listing the subclass here lets JAXB bind it from this type, so an xsi:type of
    // FindAbgabenByKriterienReq unmarshals to that class.
    FindAbgabenByKriterienReq.class
})
public class FindSteuerobjekteByKriterienReq
    extends FindPersonenByKriterienReq
{

    // Objektnummer is appended after the fields inherited from FindPersonenByKriterienReq, since
    // subclass properties follow superclass ones in the XML sequence.
    @XmlElementRef(name = "Objektnummer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> objektnummer;

    /**
     * Gets the value of the objektnummer property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public JAXBElement<Integer> getObjektnummer() {
        // Unwrapping a nil element whose value is null into an int throws a NullPointerException,
        // so check getValue() before auto-unboxing.
        return objektnummer;
    }

    /**
     * Sets the value of the objektnummer property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public void setObjektnummer(JAXBElement<Integer> value) {
        this.objektnummer = value;
    }

}
