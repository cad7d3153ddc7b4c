package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps one ROUTING_RESTRICTION element, which may carry an optional nested ROUTING_PARAMETERS
 * block.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "routing_PARAMETERS" })
@XmlRootElement(name = "ROUTING_RESTRICTION")
public class ROUTING_RESTRICTION_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// Null when the element is absent. Unlike the list wrappers, this getter does not create the
	// object on demand.
	@XmlElement(name = "ROUTING_PARAMETERS")
	protected ROUTING_PARAMETERS_Config routing_PARAMETERS;

	// Required in the schema only. Unmarshalling leaves it null if the attribute is missing.
	@XmlAttribute(name = "restrictionAttributeName", required = true)
	protected String restrictionAttributeName;

	// Static, so JAXB skips it under FIELD access.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the routing_PARAMETERS property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_PARAMETERS_Config }
	 *
	 */
	public ROUTING_PARAMETERS_Config getROUTING_PARAMETERS()
	{
		return this.routing_PARAMETERS;
	}

	/**
	 * Sets the value of the routing_PARAMETERS property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_PARAMETERS_Config }
	 *
	 */
	public void setROUTING_PARAMETERS(ROUTING_PARAMETERS_Config value)
	{
		this.routing_PARAMETERS = value;
	}

	/**
	 * Gets the value of the restrictionAttributeName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getRestrictionAttributeName()
	{
		return this.restrictionAttributeName;
	}

	/**
	 * Sets the value of the restrictionAttributeName property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setRestrictionAttributeName(String value)
	{
		this.restrictionAttributeName = value;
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
