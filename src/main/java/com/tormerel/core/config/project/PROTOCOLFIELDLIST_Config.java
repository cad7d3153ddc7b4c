/*
 * Maps the PROTOCOLFIELDLIST element. Four single Type_Protocolfield children (USER, DATE, EPAPER
 * and FIDSET), each marked required, come before any number of repeated PROTOCOLFIELD entries, in
 * the order propOrder fixes. The single children have plain setters. The repeated entries have no
 * setter and are edited only through the list that getPROTOCOLFIELDS returns.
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
@XmlType(name = "", propOrder = {
		"protocolfield_USER",
		"protocolfield_DATE",
		"protocolfield_EPAPER",
		"protocolfield_FIDSET",
		"protocolfields"
})
@XmlRootElement(name = "PROTOCOLFIELDLIST")
public class PROTOCOLFIELDLIST_Config extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "PROTOCOLFIELD_USER", required = true)
	protected Type_Protocolfield protocolfield_USER;
	@XmlElement(name = "PROTOCOLFIELD_DATE", required = true)
	protected Type_Protocolfield protocolfield_DATE;
	@XmlElement(name = "PROTOCOLFIELD_EPAPER", required = true)
	protected Type_Protocolfield protocolfield_EPAPER;
	@XmlElement(name = "PROTOCOLFIELD_FIDSET", required = true)
	protected Type_Protocolfield protocolfield_FIDSET;
	// Starts as an empty FixedList, so a newly built object already holds a list before the getter
	// is first called.
	@XmlElement(name = "PROTOCOLFIELD")
	protected List<PROTOCOLFIELD_Config> protocolfields = new FixedList<>();
	// Static and final, so it is one value for the whole class and not per-object state; RowID
	// below is the per-object attribute.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public Type_Protocolfield getPROTOCOLFIELD_USER()
	{
		return protocolfield_USER;
	}
	
	public void setPROTOCOLFIELD_USER(Type_Protocolfield value)
	{
		protocolfield_USER = value;
	}
	
	public Type_Protocolfield getPROTOCOLFIELD_DATE()
	{
		return protocolfield_DATE;
	}
	
	public void setPROTOCOLFIELD_DATE(Type_Protocolfield value)
	{
		protocolfield_DATE = value;
	}
	
	public Type_Protocolfield getPROTOCOLFIELD_EPAPER()
	{
		return protocolfield_EPAPER;
	}
	
	public void setPROTOCOLFIELD_EPAPER(Type_Protocolfield value)
	{
		protocolfield_EPAPER = value;
	}
	
	public Type_Protocolfield getPROTOCOLFIELD_FIDSET()
	{
		return protocolfield_FIDSET;
	}
	
	public void setPROTOCOLFIELD_FIDSET(Type_Protocolfield value)
	{
		protocolfield_FIDSET = value;
	}
	
	public List<PROTOCOLFIELD_Config> getPROTOCOLFIELDS()
	{
		// If the field has become null, a new empty FixedList is stored and then returned, so
		// callers never get null and entries they add go into the field that is marshalled.
		if (protocolfields == null)
		{
			protocolfields = new FixedList<>();
		}
		return protocolfields;
	}
	
	public Long getRowID()
	{
		return rowID;
	}
	
	public void setRowID(Long value)
	{
		rowID = value;
	}
	
}
