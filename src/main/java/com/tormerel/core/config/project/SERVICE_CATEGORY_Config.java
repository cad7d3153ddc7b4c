/*
 * Binds one SERVICE_CATEGORY element, the child type held by SERVICE_CATEGORIES_Config: a required
 * alias element, a required id attribute and a row id. Every accessor reads or writes its field
 * directly, so absent values come back null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "service_Category_Alias" })
@XmlRootElement(name = "SERVICE_CATEGORY")
public class SERVICE_CATEGORY_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	            serialVersionUID	= 44441L;
	// Written as the service_category_alias child element; propOrder names it by its field name.
	@XmlElement(name = "service_category_alias", required = true)
	protected Service_Category_Alias_Config	service_Category_Alias;
	// Declared as anySimpleType and converted by AnySimpleTypeAdapter, so the id's Java type comes
	// from that adapter. Callers get an Object and must check its type.
	@XmlAttribute(name = "id_service_category", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object	                    id_Service_Category;
	@XmlAttribute(name = "RowID")
	protected Long	                        rowID;

	public Service_Category_Alias_Config getService_Category_Alias()
	{
		return service_Category_Alias;
	}

	public void setService_Category_Alias(Service_Category_Alias_Config value)
	{
		this.service_Category_Alias = value;
	}

	public Object getId_Service_Category()
	{
		return id_Service_Category;
	}

	public void setId_Service_Category(Object value)
	{
		this.id_Service_Category = value;
	}

	public Long getRowID()
	{
		return rowID;
	}

	public void setRowID(Long value)
	{
		this.rowID = value;
	}

}
