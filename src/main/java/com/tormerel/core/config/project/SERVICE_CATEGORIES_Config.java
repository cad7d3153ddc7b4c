/*
 * Binds the SERVICE_CATEGORIES element: a list of SERVICE_CATEGORY children plus category prefix,
 * category suffix, service prefix and row id attributes. It has the same shape as
 * SEARCHCATEGORIES_Config, with service_prefix in place of query_prefix. The list getter creates
 * the list on demand, the service prefix getter supplies a default, and the other attributes come
 * back as stored.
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
@XmlType(name = "", propOrder = { "service_CATEGORIES" })
@XmlRootElement(name = "SERVICE_CATEGORIES")
public class SERVICE_CATEGORIES_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	             serialVersionUID	 = 44441L;
	@XmlElement(name = "SERVICE_CATEGORY", required = true)
	protected List<SERVICE_CATEGORY_Config>	service_CATEGORIES	= new FixedList<SERVICE_CATEGORY_Config>();
	// Category prefix and suffix have no defaults and are null when absent.
	@XmlAttribute(name = "category_prefix")
	protected String	                     category_Prefix;
	@XmlAttribute(name = "category_suffix")
	protected String	                     category_Suffix;
	@XmlAttribute(name = "service_prefix")
	protected String	                     service_Prefix;
	@XmlAttribute(name = "RowID")
	protected Long	                         rowID;

	// Returns the live field itself. If the field is null, a new empty FixedList is stored first,
	// so the result is never null.
	public List<SERVICE_CATEGORY_Config> getSERVICE_CATEGORIES()
	{
		if (service_CATEGORIES == null)
		{
			service_CATEGORIES = new FixedList<SERVICE_CATEGORY_Config>();
		}
		return service_CATEGORIES;
	}

	public String getCategory_Prefix()
	{
		return category_Prefix;
	}

	public void setCategory_Prefix(String value)
	{
		this.category_Prefix = value;
	}

	public String getCategory_Suffix()
	{
		return category_Suffix;
	}

	public void setCategory_Suffix(String value)
	{
		this.category_Suffix = value;
	}

	// A missing service_prefix reads as a string of three spaces. The field stays null, so the
	// attribute is not written back.
	public String getService_Prefix()
	{
		if (service_Prefix == null)
		{
			return "   ";
		}
		else
		{
			return service_Prefix;
		}
	}

	public void setService_Prefix(String value)
	{
		this.service_Prefix = value;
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
