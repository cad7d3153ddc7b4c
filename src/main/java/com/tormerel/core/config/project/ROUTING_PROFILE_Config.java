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
 * propOrder fixes the order in which child elements are written. Renaming a field without updating
 * this list breaks the JAXB context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "routing_Profile_Alias", "routing_IMPEDANCE", "routing_RESTRICTIONS", "routing_DIRECTIONS", "routing_HIERARCHY", "routing_RESTRICT_U_TURNS",
		"routing_STOPS_OPTIONS" })
@XmlRootElement(name = "ROUTING_PROFILE")
public class ROUTING_PROFILE_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// The lower-case element name differs from the upper-case names of the other children and must
	// match the XML exactly.
	@XmlElement(name = "routing_profile_alias")
	protected Routing_Profile_Alias_Config routing_Profile_Alias;

	// Every child section is optional and is null when its element is absent. Defaults such as the
	// true-when-absent flags exist only inside a section that is present, so callers must
	// null-check the section first.
	@XmlElement(name = "ROUTING_IMPEDANCE")
	protected ROUTING_IMPEDANCE_Config routing_IMPEDANCE;

	@XmlElement(name = "ROUTING_RESTRICTIONS")
	protected ROUTING_RESTRICTIONS_Config routing_RESTRICTIONS;

	@XmlElement(name = "ROUTING_DIRECTIONS")
	protected ROUTING_DIRECTIONS_Config routing_DIRECTIONS;

	@XmlElement(name = "ROUTING_HIERARCHY")
	protected ROUTING_HIERARCHY_Config routing_HIERARCHY;

	@XmlElement(name = "ROUTING_RESTRICT_U_TURNS")
	protected ROUTING_RESTRICT_U_TURNS_Config routing_RESTRICT_U_TURNS;

	@XmlElement(name = "ROUTING_STOPS_OPTIONS")
	protected ROUTING_STOPS_OPTIONS_Config routing_STOPS_OPTIONS;

	// Marked required, but that is not enforced when unmarshalling, so it can be null. Nothing
	// here checks it for uniqueness across profiles.
	@XmlAttribute(name = "routing_profile_id", required = true)
	protected String routing_Profile_Id;

	// Static, so it is never marshalled or unmarshalled.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the routing_Profile_Alias property.
	 *
	 * @return possible object is
	 *         {@link Routing_Profile_Alias_Config }
	 *
	 */
	public Routing_Profile_Alias_Config getRouting_Profile_Alias()
	{
		return this.routing_Profile_Alias;
	}

	/**
	 * Sets the value of the routing_Profile_Alias property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Routing_Profile_Alias_Config }
	 *
	 */
	public void setRouting_Profile_Alias(Routing_Profile_Alias_Config value)
	{
		this.routing_Profile_Alias = value;
	}

	/**
	 * Gets the value of the routing_IMPEDANCE property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_IMPEDANCE_Config }
	 *
	 */
	public ROUTING_IMPEDANCE_Config getROUTING_IMPEDANCE()
	{
		return this.routing_IMPEDANCE;
	}

	/**
	 * Sets the value of the routing_IMPEDANCE property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_IMPEDANCE_Config }
	 *
	 */
	public void setROUTING_IMPEDANCE(ROUTING_IMPEDANCE_Config value)
	{
		this.routing_IMPEDANCE = value;
	}

	/**
	 * Gets the value of the routing_RESTRICTIONS property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_RESTRICTIONS_Config }
	 *
	 */
	public ROUTING_RESTRICTIONS_Config getROUTING_RESTRICTIONS()
	{
		return this.routing_RESTRICTIONS;
	}

	/**
	 * Sets the value of the routing_RESTRICTIONS property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_RESTRICTIONS_Config }
	 *
	 */
	public void setROUTING_RESTRICTIONS(ROUTING_RESTRICTIONS_Config value)
	{
		this.routing_RESTRICTIONS = value;
	}

	/**
	 * Gets the value of the routing_DIRECTIONS property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_DIRECTIONS_Config }
	 *
	 */
	public ROUTING_DIRECTIONS_Config getROUTING_DIRECTIONS()
	{
		return this.routing_DIRECTIONS;
	}

	/**
	 * Sets the value of the routing_DIRECTIONS property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_DIRECTIONS_Config }
	 *
	 */
	public void setROUTING_DIRECTIONS(ROUTING_DIRECTIONS_Config value)
	{
		this.routing_DIRECTIONS = value;
	}

	/**
	 * Gets the value of the routing_HIERARCHY property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_HIERARCHY_Config }
	 *
	 */
	public ROUTING_HIERARCHY_Config getROUTING_HIERARCHY()
	{
		return this.routing_HIERARCHY;
	}

	/**
	 * Sets the value of the routing_HIERARCHY property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_HIERARCHY_Config }
	 *
	 */
	public void setROUTING_HIERARCHY(ROUTING_HIERARCHY_Config value)
	{
		this.routing_HIERARCHY = value;
	}

	/**
	 * Gets the value of the routing_RESTRICT_U_TURNS property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_RESTRICT_U_TURNS_Config }
	 *
	 */
	public ROUTING_RESTRICT_U_TURNS_Config getROUTING_RESTRICT_U_TURNS()
	{
		return this.routing_RESTRICT_U_TURNS;
	}

	/**
	 * Sets the value of the routing_RESTRICT_U_TURNS property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_RESTRICT_U_TURNS_Config }
	 *
	 */
	public void setROUTING_RESTRICT_U_TURNS(ROUTING_RESTRICT_U_TURNS_Config value)
	{
		this.routing_RESTRICT_U_TURNS = value;
	}

	/**
	 * Gets the value of the routing_STOPS_OPTIONS property.
	 *
	 * @return possible object is
	 *         {@link ROUTING_STOPS_OPTIONS_Config }
	 *
	 */
	public ROUTING_STOPS_OPTIONS_Config getROUTING_STOPS_OPTIONS()
	{
		return this.routing_STOPS_OPTIONS;
	}

	/**
	 * Sets the value of the routing_STOPS_OPTIONS property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ROUTING_STOPS_OPTIONS_Config }
	 *
	 */
	public void setROUTING_STOPS_OPTIONS(ROUTING_STOPS_OPTIONS_Config value)
	{
		this.routing_STOPS_OPTIONS = value;
	}

	/**
	 * Gets the value of the routing_Profile_Id property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getRouting_Profile_Id()
	{
		return this.routing_Profile_Id;
	}

	/**
	 * Sets the value of the routing_Profile_Id property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setRouting_Profile_Id(String value)
	{
		this.routing_Profile_Id = value;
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
