/*
 * Holds one QUERYRESULT entry of the project configuration as a JAXB-bound bean. Child elements
 * such as result fields, joins, relates and the popup settings map to object fields, and XML
 * attributes map to wrapper-typed flags and identifiers. Access is by field, so JAXB reads and
 * writes the fields directly and bypasses the accessors. An attribute missing from the XML
 * therefore stays null here and is written back as missing. The is-getters turn those nulls into
 * fixed defaults for callers. The join and relate lists have no setters and are changed through
 * the lists their getters return.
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

/**
 * propOrder must name every mapped element field exactly, or JAXB rejects the class when its
 * context is created. Marshalling writes the child elements in this order whatever the field
 * order; attributes are not part of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "resultfields", "externalapps", "neighbours", "joins", "relates", "print_REPORTS", "integratorclientconfig", "gemgisonline_CONFIG", "geooffice_ONLINE_CONFIG", "spatial_ANALYSIS_TOOL_REFS", "queryresult_Name", "queryresult_POPUP_CONFIG" })
@XmlRootElement(name = "QUERYRESULT")
public class QUERYRESULT_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "RESULTFIELDS")
    protected RESULTFIELDS_Config resultfields;
	@XmlElement(name = "EXTERNALAPPS")
    protected EXTERNALAPPS_Config externalapps;
	@XmlElement(name = "NEIGHBOURS")
    protected NEIGHBOURS_Config neighbours;
	// Repeated JOIN elements unmarshal into this list, one entry per element in document order. It
	// starts as a FixedList, so a bean built in code has a list before any getter runs.
	@XmlElement(name = "JOIN")
    protected List<JOIN_Config> joins = new FixedList<>();
	@XmlElement(name = "RELATE")
    protected List<RELATE_Config> relates = new FixedList<>();
	@XmlElement(name = "PRINT_REPORTS")
    protected PRINT_REPORTS_Config print_REPORTS;
	@XmlElement(name = "INTEGRATORCLIENTCONFIG")
    protected INTEGRATORCLIENTCONFIG_Config integratorclientconfig;
	@XmlElement(name = "GEMGISONLINE_CONFIG")
    protected GEMGISONLINE_CONFIG_Config gemgisonline_CONFIG;
	@XmlElement(name = "GEOOFFICE_ONLINE_CONFIG")
    protected GEOOFFICE_ONLINE_CONFIG_Config geooffice_ONLINE_CONFIG;
	@XmlElement(name = "SPATIAL_ANALYSIS_TOOL_REFS")
    protected SPATIAL_ANALYSIS_TOOL_REFS_Config spatial_ANALYSIS_TOOL_REFS;
	// This element name is lowercase, unlike its siblings, and XML names are case-sensitive, so
	// the tag must be written exactly this way.
	@XmlElement(name = "queryresult_name")
    protected Queryresult_Name_Config queryresult_Name;
	@XmlElement(name = "QUERYRESULT_POPUP_CONFIG")
    protected QUERYRESULT_POPUP_CONFIG_Config queryresult_POPUP_CONFIG;
	// Typed as Object through AnySimpleTypeAdapter, so the id is not fixed to a numeric or string
	// type here. The required flag shapes schema generation and does not by itself make
	// unmarshalling fail, so a missing id still leaves null.
	@XmlAttribute(name = "id_queryresult", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Queryresult;
	// Each flag uses Boolean rather than boolean, so an absent attribute (null) can be told apart
	// from an explicit false; the matching is-getter decides the default.
	@XmlAttribute(name = "numbered_selection")
    protected Boolean numbered_Selection;
	@XmlAttribute(name = "show_filter_control")
    protected Boolean show_Filter_Control;
	@XmlAttribute(name = "show_queryresult_name")
    protected Boolean show_Queryresult_Name;
	@XmlAttribute(name = "show_object_name")
    protected Boolean show_Object_Name;
	@XmlAttribute(name = "restricted_for")
    protected Queryresult_Restriction_Type_List restricted_For;
	@XmlAttribute(name = "provide_csv_export")
    protected Boolean provide_Csv_Export;
	@XmlAttribute(name = "provide_xlsx_export")
    protected Boolean provide_Xlsx_Export;
	@XmlAttribute(name = "provide_extract")
    protected Boolean provide_Extract;
	@XmlAttribute(name = "provide_stat_func")
    protected Boolean provide_Stat_Func;
	@XmlAttribute(name = "minimize")
    protected Boolean minimize;
	// Kept as the raw attribute text with no parsing or range check, so callers that convert it to
	// a number must handle null and non-numeric text.
	@XmlAttribute(name = "searchresult_rowcount")
    protected String searchresult_Rowcount;
	@XmlAttribute(name = "fts_show_layername")
    protected Boolean fts_Show_Layername;
	@XmlAttribute(name = "use_for_routing")
    protected Boolean use_For_Routing;
	@XmlAttribute(name = "show_relates_as_columns")
    protected Boolean show_Relates_As_Columns;
	@XmlAttribute(name = "provide_copy_centroid_to_clipboard")
    protected Boolean provide_Copy_Centroid_To_Clipboard;
	@XmlAttribute(name = "suppress_fieldnames_for_relates")
    protected Boolean suppress_Fieldnames_For_Relates;
	@XmlAttribute(name = "um_acc_flag_id")
    protected String um_Acc_Flag_Id;
	// Passes through the same adapter as id_queryresult, so its runtime type is set by that
	// adapter and not here.
	@XmlAttribute(name = "ref_relate")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Relate;
	// The XML attribute keeps the mixed case RowID. Unlike the flags it has no default, and
	// getRowID returns null when it is absent.
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	public RESULTFIELDS_Config getRESULTFIELDS() {
		return resultfields;
	}

	public void setRESULTFIELDS(RESULTFIELDS_Config value) {
		this.resultfields = value;
	}

	public EXTERNALAPPS_Config getEXTERNALAPPS() {
		return externalapps;
	}

	public void setEXTERNALAPPS(EXTERNALAPPS_Config value) {
		this.externalapps = value;
	}

	public NEIGHBOURS_Config getNEIGHBOURS() {
		return neighbours;
	}

	public void setNEIGHBOURS(NEIGHBOURS_Config value) {
		this.neighbours = value;
	}

	// Recreates the list if the field has been set to null, so callers never receive null. With no
	// setter, callers add or remove JOIN entries on the returned list itself.
	public List<JOIN_Config> getJOINS() {
		if (joins == null) {
			joins = new FixedList<>();
		}
		return this.joins;
	}

	// Uses the same null guard as getJOINS, for the separate RELATE list.
	public List<RELATE_Config> getRELATES() {
		if (relates == null) {
			relates = new FixedList<>();
		}
		return this.relates;
	}

	public PRINT_REPORTS_Config getPRINT_REPORTS() {
		return print_REPORTS;
	}

	public void setPRINT_REPORTS(PRINT_REPORTS_Config value) {
		this.print_REPORTS = value;
	}

	public INTEGRATORCLIENTCONFIG_Config getINTEGRATORCLIENTCONFIG() {
		return integratorclientconfig;
	}

	public void setINTEGRATORCLIENTCONFIG(INTEGRATORCLIENTCONFIG_Config value) {
		this.integratorclientconfig = value;
	}

	public GEMGISONLINE_CONFIG_Config getGEMGISONLINE_CONFIG() {
		return gemgisonline_CONFIG;
	}

	public void setGEMGISONLINE_CONFIG(GEMGISONLINE_CONFIG_Config value) {
		this.gemgisonline_CONFIG = value;
	}

	public GEOOFFICE_ONLINE_CONFIG_Config getGEOOFFICE_ONLINE_CONFIG() {
		return geooffice_ONLINE_CONFIG;
	}

	public void setGEOOFFICE_ONLINE_CONFIG(GEOOFFICE_ONLINE_CONFIG_Config value) {
		this.geooffice_ONLINE_CONFIG = value;
	}

	public SPATIAL_ANALYSIS_TOOL_REFS_Config getSPATIAL_ANALYSIS_TOOL_REFS() {
		return spatial_ANALYSIS_TOOL_REFS;
	}

	public void setSPATIAL_ANALYSIS_TOOL_REFS(SPATIAL_ANALYSIS_TOOL_REFS_Config value) {
		this.spatial_ANALYSIS_TOOL_REFS = value;
	}

	public Queryresult_Name_Config getQueryresult_Name() {
		return queryresult_Name;
	}

	public void setQueryresult_Name(Queryresult_Name_Config value) {
		this.queryresult_Name = value;
	}

	public QUERYRESULT_POPUP_CONFIG_Config getQUERYRESULT_POPUP_CONFIG() {
		return queryresult_POPUP_CONFIG;
	}

	public void setQUERYRESULT_POPUP_CONFIG(QUERYRESULT_POPUP_CONFIG_Config value) {
		this.queryresult_POPUP_CONFIG = value;
	}

	public Object getId_Queryresult() {
		return id_Queryresult;
	}

	public void setId_Queryresult(Object value) {
		this.id_Queryresult = value;
	}

	// An absent attribute reads as false: with numbered_selection missing the field is null and
	// this returns false, while numbered_selection="true" returns true. Most flags below follow
	// this pattern.
	public boolean isNumbered_Selection() {
		if (numbered_Selection == null) {
			return false;
		} else {
			return numbered_Selection;
		}
	}

	// Passing null restores the getter's default instead of storing false, and JAXB then leaves
	// the attribute out when writing.
	public void setNumbered_Selection(Boolean value) {
		this.numbered_Selection = value;
	}

	public boolean isShow_Filter_Control() {
		if (show_Filter_Control == null) {
			return false;
		} else {
			return show_Filter_Control;
		}
	}

	public void setShow_Filter_Control(Boolean value) {
		this.show_Filter_Control = value;
	}

	public boolean isShow_Queryresult_Name() {
		if (show_Queryresult_Name == null) {
			return false;
		} else {
			return show_Queryresult_Name;
		}
	}

	public void setShow_Queryresult_Name(Boolean value) {
		this.show_Queryresult_Name = value;
	}

	public boolean isShow_Object_Name() {
		if (show_Object_Name == null) {
			return false;
		} else {
			return show_Object_Name;
		}
	}

	public void setShow_Object_Name(Boolean value) {
		this.show_Object_Name = value;
	}

	public Queryresult_Restriction_Type_List getRestricted_For() {
		return restricted_For;
	}

	public void setRestricted_For(Queryresult_Restriction_Type_List value) {
		this.restricted_For = value;
	}

	public boolean isProvide_Csv_Export() {
		if (provide_Csv_Export == null) {
			return false;
		} else {
			return provide_Csv_Export;
		}
	}

	public void setProvide_Csv_Export(Boolean value) {
		this.provide_Csv_Export = value;
	}

	// Unlike most flags this one defaults to true: with provide_xlsx_export absent the field is
	// null and the method returns true. Only an explicit false turns it off.
	public boolean isProvide_Xlsx_Export() {
		if (provide_Xlsx_Export == null) {
			return true;
		} else {
			return provide_Xlsx_Export;
		}
	}

	public void setProvide_Xlsx_Export(Boolean value) {
		this.provide_Xlsx_Export = value;
	}

	public boolean isProvide_Extract() {
		if (provide_Extract == null) {
			return false;
		} else {
			return provide_Extract;
		}
	}

	public void setProvide_Extract(Boolean value) {
		this.provide_Extract = value;
	}

	public boolean isProvide_Stat_Func() {
		if (provide_Stat_Func == null) {
			return false;
		} else {
			return provide_Stat_Func;
		}
	}

	public void setProvide_Stat_Func(Boolean value) {
		this.provide_Stat_Func = value;
	}

	public boolean isMinimize() {
		if (minimize == null) {
			return false;
		} else {
			return minimize;
		}
	}

	public void setMinimize(Boolean value) {
		this.minimize = value;
	}

	// Returns the text unchanged, or null when the attribute is absent.
	public String getSearchresult_Rowcount() {
		return searchresult_Rowcount;
	}

	public void setSearchresult_Rowcount(String value) {
		this.searchresult_Rowcount = value;
	}

	public boolean isFts_Show_Layername() {
		if (fts_Show_Layername == null) {
			return false;
		} else {
			return fts_Show_Layername;
		}
	}

	public void setFts_Show_Layername(Boolean value) {
		this.fts_Show_Layername = value;
	}

	public boolean isUse_For_Routing() {
		if (use_For_Routing == null) {
			return false;
		} else {
			return use_For_Routing;
		}
	}

	public void setUse_For_Routing(Boolean value) {
		this.use_For_Routing = value;
	}

	// Also defaults to true when the attribute is missing. suppress_Fieldnames_For_Relates
	// defaults to false, and the two flags are read independently.
	public boolean isShow_Relates_As_Columns() {
		if (show_Relates_As_Columns == null) {
			return true;
		} else {
			return show_Relates_As_Columns;
		}
	}

	public void setShow_Relates_As_Columns(Boolean value) {
		this.show_Relates_As_Columns = value;
	}

	public boolean isProvide_Copy_Centroid_To_Clipboard() {
		if (provide_Copy_Centroid_To_Clipboard == null) {
			return false;
		} else {
			return provide_Copy_Centroid_To_Clipboard;
		}
	}

	public void setProvide_Copy_Centroid_To_Clipboard(Boolean value) {
		this.provide_Copy_Centroid_To_Clipboard = value;
	}

	public boolean isSuppress_Fieldnames_For_Relates() {
		if (suppress_Fieldnames_For_Relates == null) {
			return false;
		} else {
			return suppress_Fieldnames_For_Relates;
		}
	}

	public void setSuppress_Fieldnames_For_Relates(Boolean value) {
		this.suppress_Fieldnames_For_Relates = value;
	}

	public String getUm_Acc_Flag_Id() {
		return um_Acc_Flag_Id;
	}

	public void setUm_Acc_Flag_Id(String value) {
		this.um_Acc_Flag_Id = value;
	}

	// Returns the adapter's value for ref_relate, or null when the attribute is absent.
	public Object getRef_Relate() {
		return ref_Relate;
	}

	public void setRef_Relate(Object value) {
		this.ref_Relate = value;
	}

	public Long getRowID() {
		return rowID;
	}

	// Stores the id as given; null removes the RowID attribute on the next marshal.
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
