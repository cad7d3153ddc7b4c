package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ROUTING_IMPEDANCE element, which holds the name of the impedance attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTING_IMPEDANCE")
public class ROUTING_IMPEDANCE_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	/**
	 * required=true affects only schema generation and marshalling. Unmarshalling does not reject
	 * a missing attribute, so this field can still be null.
	 */
	@XmlAttribute(name = "impedanceAttributeName", required = true)
	protected String impedanceAttributeName;

	/**
	 * Static, so it is not bound to XML under FIELD access.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the impedanceAttributeName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getImpedanceAttributeName()
	{
		return this.impedanceAttributeName;
	}

	/**
	 * Sets the value of the impedanceAttributeName property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setImpedanceAttributeName(String value)
	{
		this.impedanceAttributeName = value;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is
	 *         {@link Long }
	 *
	 */
	public Long getRowID()
	{
		return this.rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Long }
	 *
	 */
	public void setRowID(Long value)
	{
		this.rowID = value;
	}

}
