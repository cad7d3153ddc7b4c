/*
 * Binds the EDITACTIONS element as an ordered list of EDITACTION children plus an optional RowID
 * attribute. The list starts as a FixedList and has no setter, so callers change its entries
 * through the list that getEDITACTIONS returns.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"editactions"})
@XmlRootElement(name = "EDITACTIONS")
public class EDITACTIONS_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "EDITACTION", required = true)
	protected List<EDITACTION_Config> editactions = new FixedList<EDITACTION_Config>();
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	
	// Puts a new empty FixedList in place if the field is null, so callers never get null and
	// later calls return the same instance.
	public List<EDITACTION_Config> getEDITACTIONS() 
	{
		if (editactions == null) 
		{
			editactions = new FixedList<EDITACTION_Config>();
		}
		return this.editactions;
	}
	
	
	public Long getRowID() 
	{
		return rowID;
	}

	
	public void setRowID(Long rowID) 
	{
		this.rowID = rowID;
	}
	
	
}
