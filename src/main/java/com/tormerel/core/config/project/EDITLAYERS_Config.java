/*
 * Binds the EDITLAYERS element, which sorts three kinds of child element into separate lists:
 * EDITLAYER, TABLE_ARCGIS_FEATURESERVICE_EDITING and EDITLAYER_WFS, plus an optional RowID
 * attribute. propOrder fixes the marshalling order to those three groups in that sequence, so
 * every EDITLAYER child is written before any table entry, whatever order they were read in. Each
 * list starts as an empty FixedList, and its getter creates a new one if the field is null.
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
@XmlType(name = "", propOrder = {"editlayers", "table_ARCGIS_FEATURESERVICE_EDITINGS", "editlayer_WFS"})
@XmlRootElement(name = "EDITLAYERS")
public class EDITLAYERS_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	// None of the three element groups is marked required, so any of them may be empty, and an
	// empty list marshals to no child elements.
	@XmlElement(name = "EDITLAYER")
	protected List<EDITLAYER_Config> editlayers = new FixedList<EDITLAYER_Config>();
	@XmlElement(name = "TABLE_ARCGIS_FEATURESERVICE_EDITING")
	protected List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> table_ARCGIS_FEATURESERVICE_EDITINGS = new FixedList<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config>();
	@XmlElement(name = "EDITLAYER_WFS")
	protected List<EDITLAYER_WFS_Config> editlayer_WFS = new FixedList<EDITLAYER_WFS_Config>();
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;


	public List<EDITLAYER_Config> getEDITLAYERS() 
	{
		if (editlayers == null) 
		{
			editlayers = new FixedList<EDITLAYER_Config>();
		}
		return this.editlayers;
	}


	// Returns the field itself after replacing a null with an empty FixedList, so entries added
	// here are marshalled between the EDITLAYER and EDITLAYER_WFS groups.
	public List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> getTABLE_ARCGIS_FEATURESERVICE_EDITINGS()
	{
		if (table_ARCGIS_FEATURESERVICE_EDITINGS == null) 
		{
			table_ARCGIS_FEATURESERVICE_EDITINGS = new FixedList<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config>();
		}
		return this.table_ARCGIS_FEATURESERVICE_EDITINGS;
	}
	
	
	public List<EDITLAYER_WFS_Config> getEDITLAYER_WFS()
	{
		if (editlayer_WFS == null) 
		{
			editlayer_WFS = new FixedList<EDITLAYER_WFS_Config>();
		}
		return this.editlayer_WFS;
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
