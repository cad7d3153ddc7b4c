/*
 * Binds one PROPERTY element as a name/value pair of XML attributes, with the same shape as
 * PARAMETER_Client but its own root element name, so the two cannot be substituted in XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PROPERTY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "property_client")
@XmlRootElement(name = "PROPERTY")
public class PROPERTY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both attributes are free text with no check; null omits the attribute.
	 */
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "value")
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
