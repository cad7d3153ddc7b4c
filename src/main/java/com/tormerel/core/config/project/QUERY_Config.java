package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds fields directly, so getters and setters are bypassed during unmarshalling, and
 * defaults apply only when read through the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "searchfields", "storedqueries",  "queryresults", "lookup_LIST", "m_VALUE_TRANSLATION", "fts_STATUS_FIELDS", "thematic_FTS", "copy_CENTROID_TO_CLIPBOARD", "query_Name" })
@XmlRootElement(name = "QUERY")
public class QUERY_Config extends ProjectConfigParameter implements Serializable
{

	// All config classes in this package share the same serialVersionUID value, so a change here
	// breaks reading serialized instances.
	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "SEARCHFIELDS")
	protected SEARCHFIELDS_Config searchfields;
	@XmlElement(name = "STOREDQUERIES")
	protected STOREDQUERIES_Config storedqueries;
	@XmlElement(name = "QUERYRESULTS")
	protected QUERYRESULTS_Config queryresults;
	
	@XmlElement(name = "LOOKUP_LIST")
	protected LOOKUP_LIST_Config lookup_LIST;
	@XmlElement(name = "M_VALUE_TRANSLATION")
	protected M_VALUE_TRANSLATION_Config m_VALUE_TRANSLATION;
	@XmlElement(name = "FTS_STATUS_FIELDS")
	protected FTS_STATUS_FIELDS_Config fts_STATUS_FIELDS;
	@XmlElement(name = "THEMATIC_FTS")
	protected THEMATIC_FTS_Config thematic_FTS;
	@XmlElement(name = "COPY_CENTROID_TO_CLIPBOARD")
	protected COPY_CENTROID_TO_CLIPBOARD_Config copy_CENTROID_TO_CLIPBOARD;
	// This is the only required child element, but a missing one is not rejected on unmarshal
	// unless schema validation is switched on.
	@XmlElement(name = "query_name", required = true)
	protected Query_Name_Config query_Name;
	// The anySimpleType references keep whatever AnySimpleTypeAdapter yields, so callers must not
	// assume a String or a number.
	@XmlAttribute(name = "ref_storedquery")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Storedquery;
	@XmlAttribute(name = "querybuilder")
	protected Boolean querybuilder;
	@XmlAttribute(name = "um_acc_flag_id")

	protected String um_Acc_Flag_Id;
	@XmlAttribute(name = "ref_queryresult")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Queryresult;
	@XmlAttribute(name = "ref_searchcategory")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Searchcategory;
	// This stays null when the attribute is absent, and the getter then substitutes a default of
	// 300.
	@XmlAttribute(name = "maxfeaturesreturned")
	protected BigInteger maxfeaturesreturned;
	@XmlAttribute(name = "enable_fts")
	protected Boolean enable_Fts;
	@XmlAttribute(name = "fts_weighting")
	protected Double fts_Weighting;
	@XmlAttribute(name = "extcallid")

	protected String extcallid;

	@XmlAttribute(name = "extcall_check_consistency")
	protected Boolean extcall_Check_Consistency;
	@XmlAttribute(name = "cache_search_values")
	protected Boolean cache_Search_Values;
	// Required in the schema, yet held as Object like the other references, so comparisons must
	// allow for the adapter's output type.
	@XmlAttribute(name = "id_query", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Query;
	@XmlAttribute(name = "use_search_as_filter")
	protected Boolean use_Search_As_Filter;

	
	// The attribute name is case sensitive, so "RowID" must match the XML exactly.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the searchfields property.
	 * 
	 * @return possible object is {@link SEARCHFIELDS_Config }
	 * 
	 */
	public SEARCHFIELDS_Config getSEARCHFIELDS()
	{
		return searchfields;
	}

	/**
	 * Sets the value of the searchfields property.
	 * 
	 * @param value
	 *            allowed object is {@link SEARCHFIELDS_Config }
	 * 
	 */
	public void setSEARCHFIELDS(SEARCHFIELDS_Config value)
	{
		this.searchfields = value;
	}

	/**
	 * Gets the value of the storedqueries property.
	 * 
	 * @return possible object is {@link STOREDQUERIES_Config }
	 * 
	 */
	public STOREDQUERIES_Config getSTOREDQUERIES()
	{
		return storedqueries;
	}

	/**
	 * Sets the value of the storedqueries property.
	 * 
	 * @param value
	 *            allowed object is {@link STOREDQUERIES_Config }
	 * 
	 */
	public void setSTOREDQUERIES(STOREDQUERIES_Config value)
	{
		this.storedqueries= value;
	}

	/**
	 * Gets the value of the queryresults property.
	 * 
	 * @return possible object is {@link QUERYRESULTS_Config }
	 * 
	 */
	public QUERYRESULTS_Config  getQUERYRESULTS()
	{
		return queryresults;
	}

	/**
	 * Sets the value of the queryresults property.
	 * 
	 * @param value
	 *            allowed object is {@link QUERYRESULTS_Config }
	 * 
	 */
	public void setQUERYRESULTS(QUERYRESULTS_Config  value)
	{
		this.queryresults= value;
	}

	/**
	 * Gets the value of the lOOKUPLIST property.
	 * 
	 * @return possible object is {@link LOOKUP_LIST_Config }
	 * 
	 */
	public LOOKUP_LIST_Config getLOOKUP_LIST()
	{
		return lookup_LIST;
	}

	/**
	 * Sets the value of the lOOKUPLIST property.
	 * 
	 * @param value
	 *            allowed object is {@link LOOKUP_LIST_Config }
	 * 
	 */
	public void setLOOKUP_LIST(LOOKUP_LIST_Config value)
	{
		this.lookup_LIST= value;
	}

	/**
	 * Gets the value of the mVALUETRANSLATION property.
	 * 
	 * @return possible object is {@link M_VALUE_TRANSLATION_Config }
	 * 
	 */
	public M_VALUE_TRANSLATION_Config getM_VALUE_TRANSLATION()
	{
		return m_VALUE_TRANSLATION;
	}

	/**
	 * Sets the value of the mVALUETRANSLATION property.
	 * 
	 * @param value
	 *            allowed object is {@link M_VALUE_TRANSLATION_Config }
	 * 
	 */
	public void setM_VALUE_TRANSLATION(M_VALUE_TRANSLATION_Config value)
	{
		this.m_VALUE_TRANSLATION= value;
	}

	/**
	 * Gets the value of the fTSSTATUSFIELDS property.
	 * 
	 * @return possible object is {@link FTS_STATUS_FIELDS_Config }
	 * 
	 */
	public FTS_STATUS_FIELDS_Config getFTS_STATUS_FIELDS()
	{
		return fts_STATUS_FIELDS;
	}

	/**
	 * Sets the value of the fTSSTATUSFIELDS property.
	 * 
	 * @param value
	 *            allowed object is {@link FTS_STATUS_FIELDS_Config }
	 * 
	 */
	public void setFTS_STATUS_FIELDS(FTS_STATUS_FIELDS_Config value)
	{
		this.fts_STATUS_FIELDS= value;
	}

	/**
	 * Gets the value of the tHEMATICFTS property.
	 * 
	 * @return possible object is {@link THEMATIC_FTS_Config }
	 * 
	 */
	public THEMATIC_FTS_Config getTHEMATIC_FTS()
	{
		return thematic_FTS;
	}

	/**
	 * Sets the value of the tHEMATICFTS property.
	 * 
	 * @param value
	 *            allowed object is {@link THEMATIC_FTS_Config }
	 * 
	 */
	public void setTHEMATIC_FTS(THEMATIC_FTS_Config value)
	{
		this.thematic_FTS= value;
	}

	/**
	 * Gets the value of the cOPYCENTROIDTOCLIPBOARD property.
	 * 
	 * @return possible object is {@link COPY_CENTROID_TO_CLIPBOARD_Config}
	 * 
	 */
	public COPY_CENTROID_TO_CLIPBOARD_Config getCOPY_CENTROID_TO_CLIPBOARD()
	{
		return copy_CENTROID_TO_CLIPBOARD;
	}

	/**
	 * Sets the value of the cOPYCENTROIDTOCLIPBOARD property.
	 * 
	 * @param value
	 *            allowed object is {@link COPY_CENTROID_TO_CLIPBOARD_Config}
	 * 
	 */
	public void setCOPY_CENTROID_TO_CLIPBOARD(COPY_CENTROID_TO_CLIPBOARD_Config value)
	{
		this.copy_CENTROID_TO_CLIPBOARD= value;
	}

	/**
	 * Gets the value of the queryName property.
	 * 
	 * @return possible object is {@link Query_Name_Config}
	 * 
	 */
	public Query_Name_Config getQuery_Name()
	{
		return query_Name;
	}

	/**
	 * Sets the value of the queryName property.
	 * 
	 * @param value
	 *            allowed object is {@link Query_Name_Config}
	 * 
	 */
	public void setQuery_Name(Query_Name_Config value)
	{
		this.query_Name= value;
	}

	/**
	 * Gets the value of the refStoredquery property.
	 * 
	 * @return possible object is {@link Object}
	 * 
	 */
	public Object getRef_Storedquery()
	{
		return ref_Storedquery;
	}

	/**
	 * Sets the value of the refStoredquery property.
	 * 
	 * @param value
	 *            allowed object is {@link Object}
	 * 
	 */
	public void setRef_Storedquery(Object value)
	{
		this.ref_Storedquery= value;
	}

	/**
	 * Gets the value of the querybuilder property.
	 * 
	 */
	public boolean isQuerybuilder()
	{
		// When the attribute is absent this reads as false; the setter accepts null to restore
		// that default.
		if (this.querybuilder== null)
		{
			return false;
		} else
		{
			return querybuilder;
		}
	}

	/**
	 * Sets the value of the querybuilder property.
	 * 
	 */
	public void setQuerybuilder(Boolean value)
	{
		this.querybuilder= value;
	}

	/**
	 * Gets the value of the umAccFlagId property.
	 * 
	 * @return possible object is {@link String}
	 * 
	 */
	public String getUm_Acc_Flag_Id()
	{
		return um_Acc_Flag_Id;
	}

	/**
	 * Sets the value of the umAccFlagId property.
	 * 
	 * @param value
	 *            allowed object is {@link String}
	 * 
	 */
	public void setUm_Acc_Flag_Id(String value)
	{
		this.um_Acc_Flag_Id= value;
	}

	/**
	 * Gets the value of the refQueryresult property.
	 * 
	 * @return possible object is {@link Object}
	 * 
	 */
	public Object getRef_Queryresult()
	{
		return ref_Queryresult;
	}

	/**
	 * Sets the value of the refQueryresult property.
	 * 
	 * @param value
	 *            allowed object is {@link Object}
	 * 
	 */
	public void setRef_Queryresult(Object value)
	{
		this.ref_Queryresult= value;
	}

	/**
	 * Gets the value of the refSearchcategory property.
	 * 
	 * @return possible object is {@link Object}
	 * 
	 */
	public Object getRef_Searchcategory()
	{
		return ref_Searchcategory;
	}

	/**
	 * Sets the value of the refSearchcategory property.
	 * 
	 * @param value
	 *            allowed object is {@link Object}
	 * 
	 */
	public void setRef_Searchcategory(Object value)
	{
		this.ref_Searchcategory= value;
	}

	/**
	 * Gets the value of the maxfeaturesreturned property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMaxfeaturesreturned()
	{
		// A fresh BigInteger of 300 is returned on each call while unset, so changing it does not
		// alter the stored field; use isSetMaxfeaturesreturned to tell a default from an explicit
		// 300.
		if (maxfeaturesreturned == null)
		{
			return new BigInteger("300");
		} else
		{
			return maxfeaturesreturned;
		}
	}

	/**
	 * Sets the value of the maxfeaturesreturned property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMaxfeaturesreturned(BigInteger value)
	{
		this.maxfeaturesreturned= value;
	}

	/**
	 * Tells whether the maxfeaturesreturned property has been set explicitly.
	 * 
	 */
	public boolean isSetMaxfeaturesreturned()
	{
		return maxfeaturesreturned != null;
	}

	/**
	 * Gets the value of the enableFts property.
	 * 
	 */
	public boolean isEnable_Fts()
	{
		// Full text search is on unless it is explicitly disabled, so an absent attribute means
		// true.
		if (this.enable_Fts== null)
		{
			return true;
		} else
		{
			return enable_Fts;
		}
	}

	/**
	 * Sets the value of the enableFts property.
	 * 
	 */
	public void setEnable_Fts(Boolean value)
	{
		this.enable_Fts= value;
	}

	/**
	 * Gets the value of the ftsWeighting property.
	 * 
	 */
	public double getFts_Weighting()
	{
		// An unset weighting reads as 1.00; the field itself stays null and is not written back on
		// marshal.
		if (this.fts_Weighting== null)
		{
			return 1.00;
		} else
		{
			return fts_Weighting;
		}
	}

	/**
	 * Sets the value of the ftsWeighting property.
	 * 
	 */
	public void setFts_Weighting(Double value)
	{
		this.fts_Weighting= value;
	}

	/**
	 * Gets the value of the extcallid property.
	 * 
	 * @return possible object is {@link String}
	 * 
	 */
	public String getExtcallid()
	{
		return extcallid;
	}

	/**
	 * Sets the value of the extcallid property.
	 * 
	 * @param value
	 *            allowed object is {@link String}
	 * 
	 */
	public void setExtcallid(String value)
	{
		this.extcallid= value;
	}

	/**
	 * Gets the value of the extcallCheckConsistency property.
	 * 
	 */
	public boolean isExtcall_Check_Consistency()
	{
		if (this.extcall_Check_Consistency== null)
		{
			return false;
		} else
		{
			return extcall_Check_Consistency;
		}
	}

	/**
	 * Sets the value of the extcallCheckConsistency property.
	 * 
	 */
	public void setExtcall_Check_Consistency(Boolean value)
	{
		this.extcall_Check_Consistency= value;
	}

	/**
	 * Gets the value of the cacheSearchValues property.
	 * 
	 */
	public boolean isCache_Search_Values()
	{
		// Caching defaults to true when the attribute is absent, unlike the other flags here,
		// which default to false.
		if (this.cache_Search_Values== null)
		{
			return true;
		} else
		{
			return cache_Search_Values;
		}
	}

	/**
	 * Sets the value of the cacheSearchValues property.
	 * 
	 */
	public void setCache_Search_Values(Boolean value)
	{
		this.cache_Search_Values= value;
	}

	/**
	 * Gets the value of the idQuery property.
	 * 
	 * @return possible object is {@link Object}
	 * 
	 */
	public Object getId_Query()
	{
		return id_Query;
	}

	/**
	 * Sets the value of the idQuery property.
	 * 
	 * @param value
	 *            allowed object is {@link Object}
	 * 
	 */
	public void setId_Query(Object value)
	{
		this.id_Query= value;
	}

	/**
	 * Gets the value of the useSearchAsFilter property.
	 * 
	 */
	public boolean isUse_Search_As_Filter()
	{
		// Absent means false, so the search is not used as a filter unless it is set explicitly.
		if (this.use_Search_As_Filter== null)
		{
			return false;
		} else
		{
			return use_Search_As_Filter;
		}
	}

	/**
	 * Sets the value of the useSearchAsFilter property.
	 * 
	 */
	public void setUse_Search_As_Filter(Boolean value)
	{
		this.use_Search_As_Filter= value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID()
	{
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value)
	{
		this.rowID= value;
	}

}
