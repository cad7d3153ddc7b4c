/*
 * Binds one SEARCHCATEGORY element, the child type listed by SEARCHCATEGORIES_Config. It holds a
 * required alias element, a required id attribute and a row id, and every accessor reads or writes
 * its field with no default.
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
@XmlType(name = "", propOrder = { "searchcategory_Alias" })
@XmlRootElement(name = "SEARCHCATEGORY")
public class SEARCHCATEGORY_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	             serialVersionUID	= 44441L;
	// Written as the searchcategory_alias child element. propOrder above names it by its field
	// name, which is what FIELD access matches on.
	@XmlElement(name = "searchcategory_alias", required = true)
	protected Searchcategory_Alias_Config	searchcategory_Alias;
	// Declared as anySimpleType and converted by AnySimpleTypeAdapter, so the Java type of the id
	// depends on that adapter. Callers receive an Object and must test its type before use.
	@XmlAttribute(name = "id_searchcategory", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object	                     id_Searchcategory;
	// Null when the attribute is absent, since its getter supplies no default.
	@XmlAttribute(name = "RowID")
	protected Long	                         rowID;

	public Searchcategory_Alias_Config getSearchcategory_Alias()
	{
		return searchcategory_Alias;
	}

	public void setSearchcategory_Alias(Searchcategory_Alias_Config value)
	{
		this.searchcategory_Alias = value;
	}

	public Object getId_Searchcategory()
	{
		return id_Searchcategory;
	}

	public void setId_Searchcategory(Object value)
	{
		this.id_Searchcategory = value;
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
