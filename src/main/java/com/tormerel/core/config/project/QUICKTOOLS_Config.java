package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für QUICKTOOLS_Config complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "quicktools" })
@XmlRootElement(name = "QUICKTOOLS")
public class QUICKTOOLS_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "QUICKTOOL", required = true)
	protected List<QUICKTOOL_Config> quicktools;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	// A static final field is not a bound property under FIELD access, so this annotation does not
	// put lic into the XML through binding.
	@XmlAttribute(name = "lic")
	public static final String LIC= "WebOffice Basic";

	// The list is created at construction so getQUICKTOOLS never hands out null even before
	// unmarshalling fills it.
	public QUICKTOOLS_Config()
	{
		this.quicktools= new FixedList<>();
	}
	/**
	 * Gets the value of the QUICKTOOL property.
	 * 
	 */
	public List<QUICKTOOL_Config> getQUICKTOOLS()
	{
		// A second null guard covers the case where the field was set to null after construction,
		// for example by deserialization.
		if (quicktools== null)
		{
			quicktools= new FixedList<>();
		}
		// The live list is returned, not a copy, so callers add or remove quicktools through it
		// directly.
		return this.quicktools;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID()
	{
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value)
	{
		this.rowID= value;
	}

}
