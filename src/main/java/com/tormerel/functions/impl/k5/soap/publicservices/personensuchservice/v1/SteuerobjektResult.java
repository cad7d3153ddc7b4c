package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SteuerobjektResult complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="SteuerobjektResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Kunde" type="{http://www.k-5.at/publicservices/personensuchservice/1}Person" minOccurs="0"/>
 *         &lt;element name="Steuerobjekte" type="{http://www.k-5.at/publicservices/personensuchservice/1}ArrayOfSteuerobjekt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "SteuerobjektResult",
		propOrder = {"kunde", "steuerobjekte"})
public class SteuerobjektResult
{

	// Kunde and Steuerobjekte are both optional. A result may carry a customer with no tax
	// objects, or the reverse, so each wrapper needs its own null check.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Kunde",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<Person> kunde;
	// propOrder puts Steuerobjekte after Kunde. The schema sequence requires that order in the
	// XML.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Steuerobjekte",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<ArrayOfSteuerobjekt> steuerobjekte;

	/**
	 * Gets the value of the kunde property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link Person }{@code >}
	 */
	public JAXBElement<Person> getKunde()
	{
		// Null when the response omitted Kunde.
		return kunde;
	}

	/**
	 * Sets the value of the kunde property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link Person }{@code >}
	 */
	public void setKunde(final JAXBElement<Person> value)
	{
		this.kunde = value;
	}

	/**
	 * Gets the value of the steuerobjekte property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfSteuerobjekt }{@code >}
	 */
	public JAXBElement<ArrayOfSteuerobjekt> getSteuerobjekte()
	{
		return steuerobjekte;
	}

	/**
	 * Sets the value of the steuerobjekte property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link ArrayOfSteuerobjekt }{@code
	 *              >}
	 */
	public void setSteuerobjekte(final JAXBElement<ArrayOfSteuerobjekt> value)
	{
		this.steuerobjekte = value;
	}

}
