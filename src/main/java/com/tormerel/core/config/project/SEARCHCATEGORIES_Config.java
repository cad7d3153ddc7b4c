/*
 * Maps the SEARCHCATEGORIES XML element to a JAXB-bound object: a list of SEARCHCATEGORY children
 * plus category prefix, category suffix, query prefix and row id attributes. Access is FIELD, so
 * JAXB reads and writes the fields directly, and the getters and setters serve program code. Two
 * getters apply defaults: the child list is created on demand, and a missing query prefix reads as
 * a fixed value.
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
@XmlType(name = "", propOrder = { "searchcategories" })
@XmlRootElement(name = "SEARCHCATEGORIES")
public class SEARCHCATEGORIES_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	                serialVersionUID	= 44441L;

	@XmlElement(name = "SEARCHCATEGORY", required = true)
	protected List<SEARCHCATEGORY_Config>	searchcategories	= new FixedList<SEARCHCATEGORY_Config>();
	@XmlAttribute(name = "category_prefix")
	protected String	                    category_Prefix;
	@XmlAttribute(name = "category_suffix")
	protected String	                    category_Suffix;
	@XmlAttribute(name = "query_prefix")
	protected String	                    query_Prefix;
	@XmlAttribute(name = "RowID")
	protected Long	                        rowID;

	// Returns the live field, not a copy. If the field is null, a new FixedList is stored first,
	// so callers can add to the result and never get null.
	public List<SEARCHCATEGORY_Config> getSEARCHCATEGORIES()
	{
		if (searchcategories == null)
		{
			searchcategories = new FixedList<SEARCHCATEGORY_Config>();
		}
		return searchcategories;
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

	// A missing query_prefix attribute reads as a string of three spaces. The field itself stays
	// null, so marshalling still leaves the attribute out.
	public String getQuery_Prefix()
	{
		if (query_Prefix == null)
		{
			return "   ";
		}
		else
		{
			return query_Prefix;
		}
	}

	public void setQuery_Prefix(String value)
	{
		this.query_Prefix = value;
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
