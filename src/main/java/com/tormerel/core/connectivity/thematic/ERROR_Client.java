package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;attribute name="err_description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="level" use="required" type="{}status" />
 * &lt;attribute name="timestamp" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ERROR")
public class ERROR_Client {

	/**
	 * With FIELD access, JAXB binds these annotated fields directly and does not use the getters
	 * or setters. Changing the attribute names breaks the XML mapping.
	 */
	@XmlAttribute(name = "err_description", required = true)
	protected String err_Description;
	/**
	 * The level must be one of the Status constants. Any other text does not map to a valid
	 * Status.
	 */
	@XmlAttribute(name = "level", required = true)
	protected Status level;
	/**
	 * This attribute is optional and is kept as a raw string, with no date parsing.
	 */
	@XmlAttribute(name = "timestamp")
	protected String timestamp;

	/**
	 * Gets the value of the err_Description property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getErr_Description() {
		return err_Description;
	}

	/**
	 * Sets the value of the err_Description property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setErr_Description(String value) {
		err_Description = value;
	}

	/**
	 * Gets the value of the level property.
	 *
	 * possible object is {@link Status }
	 *
	 */
	public Status getLevel() {
		return level;
	}

	/**
	 * Sets the value of the level property.
	 *
	 * allowed object is {@link Status }
	 *
	 */
	public void setLevel(Status value) {
		level = value;
	}

	/**
	 * Gets the value of the timestamp property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the value of the timestamp property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setTimestamp(String value) {
		timestamp = value;
	}

}
