package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindGraeberByKriterienResp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindGraeberByKriterienResp">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.k-5.at/publicservices/personensuchservice/1}FindByKriterienRespBase">
 *       &lt;sequence>
 *         &lt;element name="GrabDaten" type="{http://www.k-5.at/publicservices/personensuchservice/1}SteuerobjektResult" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindGraeberByKriterienResp", propOrder = {
    "grabDaten"
})
public class FindGraeberByKriterienResp
    extends FindByKriterienRespBase
{

    // GrabDaten uses the SteuerobjektResult type. It comes after the two count elements inherited
    // from FindByKriterienRespBase.
    @XmlElementRef(name = "GrabDaten", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<SteuerobjektResult> grabDaten;

    /**
     * Gets the value of the grabDaten property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link SteuerobjektResult }{@code >}
     *     
     */
    public JAXBElement<SteuerobjektResult> getGrabDaten() {
        // Null means no GrabDaten element came back, even if the inherited counts are set.
        return grabDaten;
    }

    /**
     * Sets the value of the grabDaten property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link SteuerobjektResult }{@code >}
     *     
     */
    public void setGrabDaten(JAXBElement<SteuerobjektResult> value) {
        // Stores the wrapper as given. A null value removes the element from the output.
        this.grabDaten = value;
    }

}
