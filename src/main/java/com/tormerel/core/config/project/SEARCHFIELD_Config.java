/*
 * Binds one SEARCHFIELD element: zero or more SYNONYM_REF children, an optional selfieldalias
 * child, and attributes for the selected field, sort mode, case flag, external-call flag, id and
 * row id. Several getters supply a default when an attribute was absent but leave the field null,
 * so the attribute stays absent on output. For the case flag, isSet and unset tell an explicit
 * value from the default and restore the default.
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "synonym_REVES", "selfieldalias" })
@XmlRootElement(name = "SEARCHFIELD")
public class SEARCHFIELD_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	        serialVersionUID	= 44441L;
	// Collects each SYNONYM_REF child. The field name differs from the element name, and propOrder
	// refers to the field name.
	@XmlElement(name = "SYNONYM_REF")
	protected List<SYNONYM_REF_Config>	synonym_REVES	= new FixedList<SYNONYM_REF_Config>();
	// This field has no @XmlElement, yet FIELD access still binds it, as a child element named
	// selfieldalias after the field.
	protected Selfieldalias_Config	    selfieldalias;
	@XmlAttribute(name = "selfield", required = true)
	protected String	                selfield;
	@XmlAttribute(name = "sortmode")
	protected Sortalgorithm_List	    sortmode;
	@XmlAttribute(name = "search_case_insensitive")
	protected Boolean	                search_Case_Insensitive;
	@XmlAttribute(name = "externalcall_only")
	protected Boolean	                externalcall_Only;
	@XmlAttribute(name = "id_searchfield", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object	                id_Searchfield;
	@XmlAttribute(name = "RowID")
	protected Long	                    rowID;

	public List<SYNONYM_REF_Config> getSYNONYM_REVES()
	{
		if (synonym_REVES == null)
		{
			synonym_REVES = new FixedList<SYNONYM_REF_Config>();
		}
		return synonym_REVES;
	}

	public Selfieldalias_Config getSelfieldalias()
	{
		return selfieldalias;
	}

	public void setSelfieldalias(Selfieldalias_Config value)
	{
		this.selfieldalias = value;
	}

	public String getSelfield()
	{
		return selfield;
	}

	public void setSelfield(String value)
	{
		this.selfield = value;
	}

	// An absent sortmode reads as FIELDTYPE, and the field stays null.
	public Sortalgorithm_List getSortmode()
	{
		if (sortmode == null)
		{
			return Sortalgorithm_List.FIELDTYPE;
		}
		return sortmode;
	}

	public void setSortmode(Sortalgorithm_List value)
	{
		this.sortmode = value;
	}

	// An absent attribute reads as true, so the flag is true unless the XML or a setter makes it
	// false.
	public boolean isSearch_Case_Insensitive()
	{
		if (search_Case_Insensitive == null)
		{
			return true;
		}
		else
		{
			return search_Case_Insensitive;
		}
	}

	// Takes a primitive, so this setter cannot clear the value. Call unsetSearch_Case_Insensitive
	// to return to the default.
	public void setSearch_Case_Insensitive(boolean value)
	{
		this.search_Case_Insensitive = value;
	}

	// True only when a value was given or set. This lets callers tell an explicit true from the
	// default true.
	public boolean isSetSearch_Case_Insensitive()
	{
		return (this.search_Case_Insensitive != null);
	}

	public void unsetSearch_Case_Insensitive()
	{
		this.search_Case_Insensitive = null;
	}

	// An absent attribute reads as false.
	public boolean isExternalcall_Only()
	{
		if (externalcall_Only == null)
		{
			return false;
		}
		else
		{
			return externalcall_Only;
		}
	}

	// Takes a Boolean, so passing null restores the false default, unlike the case-insensitive
	// setter.
	public void setExternalcall_Only(Boolean value)
	{
		this.externalcall_Only = value;
	}

	// The value's type comes from AnySimpleTypeAdapter, and callers receive a plain Object.
	public Object getId_Searchfield()
	{
		return id_Searchfield;
	}

	public void setId_Searchfield(Object value)
	{
		this.id_Searchfield = value;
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
