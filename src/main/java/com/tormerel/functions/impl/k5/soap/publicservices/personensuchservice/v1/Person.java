package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * JAXB binds this class through its fields, not its getters. propOrder fixes the element order on
 * the wire, and the entries must equal the field names. Adding a field without listing it here
 * makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "Person",
		propOrder =
		{"adressen", "akademischerGradHinten", "akademischerGradVorne", "ansicht1", "ansicht2",
				"firmenBuchNr", "geburtsDatum", "nachname", "persnr", "uidNummer", "vorname"})
public class Person
{

	// Optional elements are wrapped in JAXBElement so that an absent element (null field) can be
	// told apart from an element present with xsi:nil. The element name and namespace must match
	// the schema, because @XmlElementRef resolves them through an ObjectFactory.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Adressen",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<ArrayOfAdresse> adressen;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "AkademischerGradHinten",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> akademischerGradHinten;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "AkademischerGradVorne",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> akademischerGradVorne;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Ansicht1",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> ansicht1;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Ansicht2",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> ansicht2;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "FirmenBuchNr",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> firmenBuchNr;
	// The date keeps its XML lexical form, including any timezone. Converting it to a java.util
	// type is left to the caller.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "GeburtsDatum",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<XMLGregorianCalendar> geburtsDatum;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Nachname",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> nachname;
	// Persnr is the only plain element in this class. When it is absent, the field stays null.
	// This is why it is an Integer and not an int, which would default to 0 and be
	// indistinguishable from a real 0.
	@XmlElement(name = "Persnr")
	protected Integer persnr;
	// The Java field uses the lower-camel name uidNummer, while the wire element is UIDNummer and
	// the accessors are getUIDNummer/setUIDNummer. Keep all three in step when renaming.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "UIDNummer",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> uidNummer;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Vorname",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> vorname;

	/**
	 * Gets the value of the adressen property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfAdresse }{@code >}
	 */
	public JAXBElement<ArrayOfAdresse> getAdressen()
	{
		// Returns the wrapper itself. A null result means the element was absent; a wrapper with a
		// nil flag means it was sent empty. Callers must check both before calling getValue.
		return adressen;
	}

	/**
	 * Sets the value of the adressen property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link ArrayOfAdresse }{@code >}
	 */
	public void setAdressen(final JAXBElement<ArrayOfAdresse> value)
	{
		// Stores the given wrapper as-is. Passing null drops the element from the marshalled
		// output entirely.
		this.adressen = value;
	}

	/**
	 * Gets the value of the akademischerGradHinten property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getAkademischerGradHinten()
	{
		return akademischerGradHinten;
	}

	/**
	 * Sets the value of the akademischerGradHinten property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setAkademischerGradHinten(final JAXBElement<String> value)
	{
		this.akademischerGradHinten = value;
	}

	/**
	 * Gets the value of the akademischerGradVorne property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getAkademischerGradVorne()
	{
		return akademischerGradVorne;
	}

	/**
	 * Sets the value of the akademischerGradVorne property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setAkademischerGradVorne(final JAXBElement<String> value)
	{
		this.akademischerGradVorne = value;
	}

	/**
	 * Gets the value of the ansicht1 property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getAnsicht1()
	{
		return ansicht1;
	}

	/**
	 * Sets the value of the ansicht1 property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setAnsicht1(final JAXBElement<String> value)
	{
		this.ansicht1 = value;
	}

	/**
	 * Gets the value of the ansicht2 property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getAnsicht2()
	{
		return ansicht2;
	}

	/**
	 * Sets the value of the ansicht2 property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setAnsicht2(final JAXBElement<String> value)
	{
		this.ansicht2 = value;
	}

	/**
	 * Gets the value of the firmenBuchNr property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getFirmenBuchNr()
	{
		return firmenBuchNr;
	}

	/**
	 * Sets the value of the firmenBuchNr property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setFirmenBuchNr(final JAXBElement<String> value)
	{
		this.firmenBuchNr = value;
	}

	/**
	 * Gets the value of the geburtsDatum property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
	 */
	public JAXBElement<XMLGregorianCalendar> getGeburtsDatum()
	{
		return geburtsDatum;
	}

	/**
	 * Sets the value of the geburtsDatum property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
	 */
	public void setGeburtsDatum(final JAXBElement<XMLGregorianCalendar> value)
	{
		this.geburtsDatum = value;
	}

	/**
	 * Gets the value of the nachname property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getNachname()
	{
		return nachname;
	}

	/**
	 * Sets the value of the nachname property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setNachname(final JAXBElement<String> value)
	{
		this.nachname = value;
	}

	/**
	 * Gets the value of the persnr property.
	 *
	 * @return possible object is {@link Integer }
	 */
	public Integer getPersnr()
	{
		// Null when the response had no Persnr element.
		return persnr;
	}

	/**
	 * Sets the value of the persnr property.
	 *
	 * @param value allowed object is {@link Integer }
	 */
	public void setPersnr(final Integer value)
	{
		this.persnr = value;
	}

	/**
	 * Gets the value of the uidNummer property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getUIDNummer()
	{
		return uidNummer;
	}

	/**
	 * Sets the value of the uidNummer property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setUIDNummer(final JAXBElement<String> value)
	{
		this.uidNummer = value;
	}

	/**
	 * Gets the value of the vorname property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getVorname()
	{
		return vorname;
	}

	/**
	 * Sets the value of the vorname property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setVorname(final JAXBElement<String> value)
	{
		this.vorname = value;
	}

}
