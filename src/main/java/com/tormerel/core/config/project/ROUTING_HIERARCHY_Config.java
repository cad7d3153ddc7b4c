package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ROUTING_HIERARCHY element. Its only setting is a flag that defaults to true when the
 * attribute is missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTING_HIERARCHY")
public class ROUTING_HIERARCHY_Config extends ProjectConfigParameter implements Serializable
{

	/**
	 * This value is shared with the other routing config classes and has to be changed whenever
	 * the serialized form changes.
	 */
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "useHierarchy")
	protected Boolean useHierarchy;

	/**
	 * As a static field this is skipped by FIELD-access binding, so it never shows up in the XML.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the useHierarchy property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public boolean isUseHierarchy()
	{
		// An absent useHierarchy attribute means true. A caller that needs to know whether it was
		// actually set has no way to find out, because no getter exposes the raw Boolean.
		if (this.useHierarchy == null)
		{
			return true;
		}
		else
		{
			return this.useHierarchy;
		}
	}

	/**
	 * Sets the value of the useHierarchy property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setUseHierarchy(Boolean value)
	{
		this.useHierarchy = value;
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
