/*
 * Binds the EDITACTIONS_WFS element as a list of EDITACTION_WFS children plus an optional RowID
 * attribute. propOrder refers to the Java field editaction_WFS, so it must change whenever that
 * field is renamed, or the JAXB context fails to build.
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
@XmlType(name = "", propOrder = {"editaction_WFS"})
@XmlRootElement(name = "EDITACTIONS_WFS")
public class EDITACTIONS_WFS_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "EDITACTION_WFS", required = true)
	protected List<EDITACTION_WFS_Config> editaction_WFS = new FixedList<EDITACTION_WFS_Config>();
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;


	// Creates an empty FixedList when the field is null and then returns the field itself. Callers
	// always get a list they can edit, and their additions are marshalled.
	public List<EDITACTION_WFS_Config> getEDITACTION_WFS()
	{
		if (editaction_WFS == null) 
		{
			editaction_WFS = new FixedList<EDITACTION_WFS_Config>();
		}
		return this.editaction_WFS;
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
