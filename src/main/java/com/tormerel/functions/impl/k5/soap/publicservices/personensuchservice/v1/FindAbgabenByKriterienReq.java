package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FindAbgabenByKriterienReq complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindAbgabenByKriterienReq">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.k-5.at/publicservices/personensuchservice/1}FindSteuerobjekteByKriterienReq">
 *       &lt;sequence>
 *         &lt;element name="AbgabeNr" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *         &lt;element name="AbgabenBezeichnung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Abrechnungskennziffer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindAbgabenByKriterienReq", propOrder = {
    "abgabeNr",
    "abgabenBezeichnung",
    "abrechnungskennziffer"
})
public class FindAbgabenByKriterienReq
    extends FindSteuerobjekteByKriterienReq
{

    // AbgabeNr is wrapped in a JAXBElement rather than a plain Short so three states can be told
    // apart: a null field means the element is left out, an element marked nil is sent as xsi:nil,
    // and an element with a value is sent with that value.
    @XmlElementRef(name = "AbgabeNr", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<Short> abgabeNr;
    // The element name here and in the other references must match the schema and the object
    // factory exactly, including case and namespace, or the element is silently skipped when
    // unmarshalling.
    @XmlElementRef(name = "AbgabenBezeichnung", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> abgabenBezeichnung;
    // The order of these three fields on the wire comes from propOrder and follows the fields
    // inherited from FindSteuerobjekteByKriterienReq, so renaming a field means changing propOrder
    // too.
    @XmlElementRef(name = "Abrechnungskennziffer", namespace = "http://www.k-5.at/publicservices/personensuchservice/1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> abrechnungskennziffer;

    /**
     * Gets the value of the abgabeNr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public JAXBElement<Short> getAbgabeNr() {
        return abgabeNr;
    }

    /**
     * Sets the value of the abgabeNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Short }{@code >}
     *     
     */
    public void setAbgabeNr(JAXBElement<Short> value) {
        // The cast does nothing at runtime and only repeats the declared type. The setter stores
        // the given reference as it is, and passing null drops the element from the request.
        this.abgabeNr = value;
    }

    /**
     * Gets the value of the abgabenBezeichnung property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAbgabenBezeichnung() {
        return abgabenBezeichnung;
    }

    /**
     * Sets the value of the abgabenBezeichnung property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAbgabenBezeichnung(JAXBElement<String> value) {
        this.abgabenBezeichnung = value;
    }

    /**
     * Gets the value of the abrechnungskennziffer property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAbrechnungskennziffer() {
        return abrechnungskennziffer;
    }

    /**
     * Sets the value of the abrechnungskennziffer property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAbrechnungskennziffer(JAXBElement<String> value) {
        this.abrechnungskennziffer = value;
    }

}
