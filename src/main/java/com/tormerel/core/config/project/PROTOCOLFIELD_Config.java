/*
 * Maps one PROTOCOLFIELD element carried wholly as attributes: the field name, its identifier and
 * a RowID, each with a plain getter and setter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PROTOCOLFIELD")
public class PROTOCOLFIELD_Config extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "protocolfield", required = true)
	protected String protocolfield;
	/**
	 * Typed as Object because the schema type is anySimpleType. AnySimpleTypeAdapter converts
	 * between the attribute text and this value, so callers should check the runtime type before
	 * casting.
	 */
	@XmlAttribute(name = "id_protocolfield", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Protocolfield;
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	/**
	 * Long rather than long, so an absent RowID stays null instead of turning into 0.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public String getProtocolfield()
	{
		return protocolfield;
	}
	
	public void setProtocolfield(String value)
	{
		protocolfield = value;
	}
	
	public Object getId_Protocolfield()
	{
		return id_Protocolfield;
	}
	
	public void setId_Protocolfield(Object value)
	{
		id_Protocolfield = value;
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
