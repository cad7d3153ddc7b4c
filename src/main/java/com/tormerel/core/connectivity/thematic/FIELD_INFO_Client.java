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
 * &lt;attribute name="fieldname" use="required" type="{}value_field" />
 * &lt;attribute name="type" use="required" type="{}generic_type" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FIELD_INFO")
public class FIELD_INFO_Client {

	/**
	 * This maps the XML "fieldname" attribute onto a Value_Field value.
	 */
	@XmlAttribute(name = "fieldname", required = true)
	protected Value_Field fieldname;
	/**
	 * The value must be "string", "long" or "float", matching Generic_Type.
	 */
	@XmlAttribute(name = "type", required = true)
	protected Generic_Type type;

	/**
	 * Gets the value of the fieldname property.
	 *
	 * possible object is {@link Value_Field }
	 *
	 */
	public Value_Field getFieldname() {
		return fieldname;
	}

	/**
	 * Sets the value of the fieldname property.
	 *
	 * allowed object is {@link Value_Field }
	 *
	 */
	public void setFieldname(Value_Field value) {
		fieldname = value;
	}

	/**
	 * Gets the value of the type property.
	 *
	 * possible object is {@link Generic_Type }
	 *
	 */
	public Generic_Type getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 *
	 * allowed object is {@link Generic_Type }
	 *
	 */
	public void setType(Generic_Type value) {
		type = value;
	}

}
