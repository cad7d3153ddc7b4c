package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindPersonenByKriterienResp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindPersonenByKriterienResp">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.k-5.at/publicservices/personensuchservice/1}FindByKriterienRespBase">
 *       &lt;sequence>
 *         &lt;element name="Personen" type="{http://www.k-5.at/publicservices/personensuchservice/1}ArrayOfPerson" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindPersonenByKriterienResp", propOrder = {
    "personen"
})
public class FindPersonenByKriterienResp
    extends FindByKriterienRespBase
{

    // Personen is wrapped, so an empty ArrayOfPerson, a nil element and a missing element are
    // three different cases. Check the inherited counts together with this field.
    @XmlElementRef(name = "Personen", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfPerson> personen;

    /**
     * Gets the value of the personen property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfPerson }{@code >}
     *     
     */
    public JAXBElement<ArrayOfPerson> getPersonen() {
        // Null means the response carried no Personen element.
        return personen;
    }

    /**
     * Sets the value of the personen property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfPerson }{@code >}
     *     
     */
    public void setPersonen(JAXBElement<ArrayOfPerson> value) {
        // Stores the given wrapper by reference. A null argument leaves the element out.
        this.personen = value;
    }

}
