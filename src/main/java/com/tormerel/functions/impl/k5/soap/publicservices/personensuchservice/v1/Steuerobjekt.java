package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Steuerobjekt complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Steuerobjekt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Abgaben" type="{http://www.k-5.at/publicservices/personensuchservice/1}ArrayOfAbgabe" minOccurs="0"/>
 *         &lt;element name="NamensErgaenzung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ObjektAdresse" type="{http://www.k-5.at/publicservices/personensuchservice/1}Adresse" minOccurs="0"/>
 *         &lt;element name="ObjektBezeichnung" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ObjektNummer" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "Steuerobjekt",
		propOrder = {"abgaben", "namensErgaenzung", "objektAdresse", "objektBezeichnung",
				"objektNummer"})
public class Steuerobjekt
{

	// Element names and the namespace must match the Steuerobjekt schema above. A null field means
	// the element is omitted when marshalling and was absent when unmarshalling.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "Abgaben",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<ArrayOfAbgabe> abgaben;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "NamensErgaenzung",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> namensErgaenzung;
	// The address is a nested complex type wrapped the same way as the strings. A present-but-nil
	// address gives a non-null wrapper whose value is null.
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "ObjektAdresse",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<Adresse> objektAdresse;
	@XmlElementRef(namespace = "http://www.k-5.at/publicservices/personensuchservice/1",
			name = "ObjektBezeichnung",
			type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> objektBezeichnung;
	// ObjektNummer is an xs:short, range -32768 to 32767. A value outside that range in the XML
	// fails to unmarshal. Using the Short wrapper lets a missing element stay null instead of
	// becoming 0.
	@XmlElement(name = "ObjektNummer")
	protected Short objektNummer;

	/**
	 * Gets the value of the abgaben property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfAbgabe }{@code >}
	 */
	public JAXBElement<ArrayOfAbgabe> getAbgaben()
	{
		// Returns the wrapper, not the list. Callers must test it for null and then test getValue
		// for null before reading the entries.
		return abgaben;
	}

	/**
	 * Sets the value of the abgaben property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link ArrayOfAbgabe }{@code >}
	 */
	public void setAbgaben(final JAXBElement<ArrayOfAbgabe> value)
	{
		this.abgaben = value;
	}

	/**
	 * Gets the value of the namensErgaenzung property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getNamensErgaenzung()
	{
		return namensErgaenzung;
	}

	/**
	 * Sets the value of the namensErgaenzung property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setNamensErgaenzung(final JAXBElement<String> value)
	{
		this.namensErgaenzung = value;
	}

	/**
	 * Gets the value of the objektAdresse property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link Adresse }{@code >}
	 */
	public JAXBElement<Adresse> getObjektAdresse()
	{
		return objektAdresse;
	}

	/**
	 * Sets the value of the objektAdresse property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link Adresse }{@code >}
	 */
	public void setObjektAdresse(final JAXBElement<Adresse> value)
	{
		this.objektAdresse = value;
	}

	/**
	 * Gets the value of the objektBezeichnung property.
	 *
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getObjektBezeichnung()
	{
		return objektBezeichnung;
	}

	/**
	 * Sets the value of the objektBezeichnung property.
	 *
	 * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setObjektBezeichnung(final JAXBElement<String> value)
	{
		this.objektBezeichnung = value;
	}

	/**
	 * Gets the value of the objektNummer property.
	 *
	 * @return possible object is {@link Short }
	 */
	public Short getObjektNummer()
	{
		return objektNummer;
	}

	/**
	 * Sets the value of the objektNummer property.
	 *
	 * @param value allowed object is {@link Short }
	 */
	public void setObjektNummer(final Short value)
	{
		this.objektNummer = value;
	}

}
