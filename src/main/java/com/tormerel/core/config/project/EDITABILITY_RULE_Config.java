/*
 * Binds one EDITABILITY_RULE element: an action_name declared required and drawn from
 * Editaction_Editability_List, an optional editable flag and an optional RowID. The flag is read
 * through isEditable, which turns a missing attribute into true, so a rule that names only an
 * action leaves that action editable.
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
@XmlRootElement(name = "EDITABILITY_RULE")
public class EDITABILITY_RULE_Config extends ProjectConfigParameter implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "action_name", required = true)
	protected Editaction_Editability_List action_Name;
	@XmlAttribute(name = "editable")
	protected Boolean editable;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	
	public Editaction_Editability_List getAction_Name() 
	{
		return action_Name;
	}

	
	public void setAction_Name(Editaction_Editability_List action_Name) 
	{
		this.action_Name = action_Name;
	}

	
	/**
	 * Returns false only when the attribute was present and false. A null field, whether the
	 * attribute was absent or setEditable(null) was called, yields true.
	 */
	public boolean isEditable()
	{
		if (editable == null)
		{
			return true;
		}
		return editable;
	}
	
	public void setEditable(Boolean editable) 
	{
		this.editable = editable;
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
