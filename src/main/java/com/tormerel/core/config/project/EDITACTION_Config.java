/*
 * Binds one EDITACTION element: an action_name declared required and taken from Editaction_List,
 * an optional default_action flag and an optional RowID. Instances are the entries held in the
 * list of EDITACTIONS_Config.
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
@XmlRootElement(name = "EDITACTION")
public class EDITACTION_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "action_name", required = true)
	protected Editaction_List action_Name;
	@XmlAttribute(name = "default_action")
	protected Boolean default_Action;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";

	public Editaction_List getAction_Name() 
	{
		return action_Name;
	}

	public void setAction_Name(Editaction_List action_Name) 
	{
		this.action_Name = action_Name;
	}

	/**
	 * A missing default_action attribute leaves the field null, which reads as false. An entry
	 * counts as the default only when the attribute is explicitly true.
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
