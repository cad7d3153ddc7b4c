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
 * Maps a single ROUTING_PARAMETER element with an optional parameter_note child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameter_Note" })
@XmlRootElement(name = "ROUTING_PARAMETER")
public class ROUTING_PARAMETER_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// The element name is lower case, unlike the upper-case names of the sibling routing elements,
	// and it must match the XML exactly.
	@XmlElement(name = "parameter_note")
	protected Parameter_Note_Config parameter_Note;

	@XmlAttribute(name = "name", required = true)
	protected String name;

	// Required in the schema, but unmarshalling still yields null if the attribute is missing.
	// Unknown enum text is also bound as null.
	@XmlAttribute(name = "control_type", required = true)
	protected Routing_Parameter_Control_Type_List control_Type;

	// Kept as one raw string. This class does not split or validate it against control_type.
	@XmlAttribute(name = "listvalues")
	protected String listvalues;

	// Stored as text without checking it against listvalues or control_type.
	@XmlAttribute(name = "default_value")
	protected String default_Value;

	// Static, so it is left out of XML binding.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the parameter_Note property.
	 *
	 * @return possible object is
	 *         {@link Parameter_Note_Config }
	 *
	 */
	public Parameter_Note_Config getParameter_Note()
	{
		return this.parameter_Note;
	}

	/**
	 * Sets the value of the parameter_Note property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Parameter_Note_Config }
	 *
	 */
	public void setParameter_Note(Parameter_Note_Config value)
	{
		this.parameter_Note = value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the control_Type property.
	 *
	 * @return possible object is
	 *         {@link Routing_Parameter_Control_Type_List }
	 *
	 */
	public Routing_Parameter_Control_Type_List getControl_Type()
	{
		return this.control_Type;
	}

	/**
	 * Sets the value of the control_Type property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Routing_Parameter_Control_Type_List }
	 *
	 */
	public void setControl_Type(Routing_Parameter_Control_Type_List value)
	{
		this.control_Type = value;
	}

	/**
	 * Gets the value of the listvalues property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getListvalues()
	{
		return this.listvalues;
	}

	/**
	 * Sets the value of the listvalues property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setListvalues(String value)
	{
		this.listvalues = value;
	}

	/**
	 * Gets the value of the default_Value property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getDefault_Value()
	{
		return this.default_Value;
	}

	/**
	 * Sets the value of the default_Value property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setDefault_Value(String value)
	{
		this.default_Value = value;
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
