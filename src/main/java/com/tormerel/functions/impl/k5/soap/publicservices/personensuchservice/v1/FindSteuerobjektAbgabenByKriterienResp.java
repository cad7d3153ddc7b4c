package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindSteuerobjektAbgabenByKriterienResp complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindSteuerobjektAbgabenByKriterienResp", propOrder = {
    "steuerobjektResultList"
})
public class FindSteuerobjektAbgabenByKriterienResp
    extends FindByKriterienRespBase
{

    // The list is optional and nillable, so a missing list, a nil list and an empty
    // ArrayOfSteuerobjektResult are three separate states for callers to handle.
    @XmlElementRef(name = "SteuerobjektResultList", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSteuerobjektResult> steuerobjektResultList;

    /**
     * Gets the value of the steuerobjektResultList property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSteuerobjektResult }{@code >}
     *     
     */
    public JAXBElement<ArrayOfSteuerobjektResult> getSteuerobjektResultList() {
        // Fields inherited from FindByKriterienRespBase are marshalled before this one, because
        // JAXB writes superclass properties first.
        return steuerobjektResultList;
    }

    /**
     * Sets the value of the steuerobjektResultList property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSteuerobjektResult }{@code >}
     *     
     */
    public void setSteuerobjektResultList(JAXBElement<ArrayOfSteuerobjektResult> value) {
        // Replaces the reference held by this object. The list is not copied.
        this.steuerobjektResultList = value;
    }

}
