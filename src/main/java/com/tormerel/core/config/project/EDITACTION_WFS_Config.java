/*
 * Binds one EDITACTION_WFS element: an action_name declared required and taken from
 * Wfs_Editaction_List, an optional default_action flag and an optional RowID. Instances are the
 * entries of the list in EDITACTIONS_WFS_Config.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EDITACTION_WFS")
public class EDITACTION_WFS_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "action_name", required = true)
	protected Wfs_Editaction_List action_Name;
	@XmlAttribute(name = "default_action")
	protected Boolean default_Action;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	

	public Wfs_Editaction_List getAction_Name()
	{
		return action_Name;
	}

	public void setAction_Name(Wfs_Editaction_List action_Name) 
	{
		this.action_Name = action_Name;
	}

	/**
	 * Null reads as false, so an entry without a default_action attribute is never treated as the
	 * default. Only an explicit true changes that.
	 */
	public boolean isDefault_Action()
	{
		if (default_Action == null) 
		{
			return false;
		}
		return default_Action;
	}

	public void setDefault_Action(Boolean default_Action) 
	{
		this.default_Action = default_Action;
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
