package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ROUTING_RESTRICT_U_TURNS element, which holds a single enum-typed setting.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTING_RESTRICT_U_TURNS")
public class ROUTING_RESTRICT_U_TURNS_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	/**
	 * There is no default here: a missing attribute, or text that matches no constant of the enum,
	 * leaves this field null despite required=true.
	 */
	@XmlAttribute(name = "restrictUTurns", required = true)
	protected Routing_Restrict_U_Turns_List restrictUTurns;

	/**
	 * Static, so it is not bound to XML.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the restrictUTurns property.
	 *
	 * @return possible object is
	 *         {@link Routing_Restrict_U_Turns_List }
	 *
	 */
	public Routing_Restrict_U_Turns_List getRestrictUTurns()
	{
		return this.restrictUTurns;
	}

	/**
	 * Sets the value of the restrictUTurns property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Routing_Restrict_U_Turns_List }
	 *
	 */
	public void setRestrictUTurns(Routing_Restrict_U_Turns_List value)
	{
		this.restrictUTurns = value;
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
