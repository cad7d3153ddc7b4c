/*
 * Binds the EDITACTIONS_TABLE_ARCGIS element as a list of EDITACTION_TABLE_ARCGIS children plus an
 * optional RowID attribute. propOrder names the Java field editaction_TABLE_ARCGISES rather than
 * the element name, so renaming that field means updating propOrder too, or the JAXB context
 * cannot be built.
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
@XmlType(name = "", propOrder = {"editaction_TABLE_ARCGISES"})
@XmlRootElement(name = "EDITACTIONS_TABLE_ARCGIS")
public class EDITACTIONS_TABLE_ARCGIS_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "EDITACTION_TABLE_ARCGIS", required = true)
	protected List<EDITACTION_TABLE_ARCGIS_Config> editaction_TABLE_ARCGISES = new FixedList<EDITACTION_TABLE_ARCGIS_Config>();
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	

	// Replaces a null field with an empty FixedList, so the getter never returns null. Changes
	// made to the returned list are what gets marshalled, because it is the field itself.
	public List<EDITACTION_TABLE_ARCGIS_Config> getEDITACTION_TABLE_ARCGISES() 
	{
		if (editaction_TABLE_ARCGISES == null) 
		{
			editaction_TABLE_ARCGISES = new FixedList<EDITACTION_TABLE_ARCGIS_Config>();
		}
		return this.editaction_TABLE_ARCGISES;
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
