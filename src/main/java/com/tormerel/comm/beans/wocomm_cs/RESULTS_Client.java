/*
 * Binds the RESULTS element, the container for one result set: many flags and ids sent as
 * attributes, and up to twenty optional child elements, among them the body, header and
 * popup_position types from the wogui_5 package. Callers fill it through setters, and JAXB
 * marshals the fields directly. Most members have only a setter, while body, data, id_Repmodel and
 * SEARCH_FILTERS can also be read back. Every field starts as null, and a null field leaves its
 * attribute or element out of the XML, so only values that were set appear.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Popup_Position;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "results_client", propOrder = {"autohit_EXTAPP", "body", "coord_EXTAPPS", "data", "epaper_REPORTS", "extapps", "extract_REPORTS", "header", "neighbour_LAYERS", "object_ASSIGNMENT", "popup_Position", "print_REPORTS", "queryresults", "record_CENTROIDS", "record_METADATA", "relate_DATA_MAPTIP", "result_RELATES", "search_FILTERS", "spatial_ANALYSIS_TOOLS", "trackview_DATA"})
@XmlRootElement(name = "RESULTS")
public class RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Children are written in propOrder sequence, not in declaration order. For example,
	// print_REPORTS is declared before popup_Position, yet popup_position is written before
	// PRINT_REPORTS. propOrder lists all twenty element fields by field name, so a new element
	// field must be added there or JAXB rejects the class when building its context.
	@XmlElement(name = "AUTOHIT_EXTAPP")
	protected AUTOHIT_EXTAPP_Client autohit_EXTAPP;
	// Attribute fields are not part of propOrder, and JAXB writes attributes on the RESULTS start
	// tag in any case.
	@XmlAttribute(name = "auto_open_relate_id")
	protected String auto_Open_Relate_Id;
	// body and header come from the wogui_5 package and have lowercase element names, and since
	// XML names are case sensitive, body and BODY would not match.
	@XmlElement(name = "body")
	protected Type_Gui5_Result_Body body;
	@XmlElement(name = "COORD_EXTAPPS")
	protected COORD_EXTAPPS_Client coord_EXTAPPS;
	// Held as a String, not a Boolean, so whatever text is set is written verbatim, unlike the
	// Boolean flags, which come out as true or false.
	@XmlAttribute(name = "can_multiedit")
	protected String can_Multiedit;
	@XmlAttribute(name = "can_visualize")
	protected Boolean can_Visualize;
	@XmlAttribute(name = "config_layer_id")
	protected String config_Layer_Id;
	// The data child is lowercase like body and header, and getData returns this same object, so
	// edits to it show in later output.
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "datacontainer_name")
	protected String datacontainer_Name;
	@XmlAttribute(name = "direct_create_container_id")
	protected String direct_Create_Container_Id;
	@XmlAttribute(name = "direct_delete_container_id")
	protected String direct_Delete_Container_Id;
	@XmlAttribute(name = "direct_edit_layer")
	protected String direct_Edit_Layer;
	@XmlAttribute(name = "disp_multi_ly_sel")
	protected Boolean disp_Multi_Ly_Sel;
	// EPAPER_REPORTS, EXTAPPS and EXTRACT_REPORTS each hold a single wrapper object, not a list,
	// so setting one again replaces the earlier value.
	@XmlElement(name = "EPAPER_REPORTS")
	protected EPAPER_REPORTS_Client epaper_REPORTS;
	@XmlElement(name = "EXTAPPS")
	protected EXTAPPS_Client extapps;
	@XmlElement(name = "EXTRACT_REPORTS")
	protected EXTRACT_REPORTS_Client extract_REPORTS;
	@XmlAttribute(name = "explicit_map_update")
	protected Boolean explicit_Map_Update;
	// The attribute is hasattachments with no underscore, unlike has_dynamic_selection and the
	// other has_ attributes, and the setter setHasAttachments writes here.
	@XmlAttribute(name = "hasattachments")
	protected Boolean hasattachments;
	@XmlAttribute(name = "has_dynamic_selection")
	protected Boolean has_Dynamic_Selection;
	// A null Boolean omits the attribute, so each flag has three states: true, false, or absent.
	@XmlAttribute(name = "has_more_records")
	protected Boolean has_More_Records;
	@XmlAttribute(name = "has_relate")
	protected Boolean has_Relate;
	@XmlElement(name = "header")
	protected Type_Gui5_Result_Header header;
	// One of the few fields with a getter, so code can read the id back after setting it.
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	@XmlAttribute(name = "init_relates_expanded")
	protected Boolean init_Relates_Expanded;
	@XmlAttribute(name = "is_base")
	protected Boolean is_Base;
	@XmlAttribute(name = "is_layer")
	protected Boolean is_Layer;
	@XmlAttribute(name = "is_persistable")
	protected Boolean is_Persistable;
	@XmlAttribute(name = "is_raster_catalog")
	protected Boolean is_Raster_Catalog;
	@XmlAttribute(name = "minimize_result")
	protected Boolean minimize_Result;
	@XmlElement(name = "NEIGHBOUR_LAYERS")
	protected NEIGHBOUR_LAYERS_Client neighbour_LAYERS;
	@XmlAttribute(name = "needs_toc_update")
	protected Boolean needs_Toc_Update;
	@XmlElement(name = "OBJECT_ASSIGNMENT")
	protected OBJECT_ASSIGNMENT_Client object_ASSIGNMENT;
	// Free text, and the class neither parses nor checks the contents of oids_added or
	// oids_removed.
	@XmlAttribute(name = "oids_added")
	protected String oids_Added;
	@XmlAttribute(name = "oids_removed")
	protected String oids_Removed;
	@XmlElement(name = "PRINT_REPORTS")
	protected PRINT_REPORTS_Client print_REPORTS;
	// The element name popup_position differs from the field name popup_Position only in case, and
	// propOrder refers to the field name.
	@XmlElement(name = "popup_position")
	protected Type_Gui5_Result_Popup_Position popup_Position;
	@XmlAttribute(name = "provide_csv_export")
	protected Boolean provide_Csv_Export;
	@XmlAttribute(name = "provide_stat_func")
	protected Boolean provide_Stat_Func;
	@XmlAttribute(name = "provide_xlsx_export")
	protected Boolean provide_Xlsx_Export;
	@XmlElement(name = "QUERYRESULTS")
	protected QUERYRESULTS_Client queryresults;
	@XmlElement(name = "RECORD_CENTROIDS")
	protected RECORD_CENTROIDS_Client record_CENTROIDS;
	@XmlElement(name = "RECORD_METADATA")
	protected RECORD_METADATA_Client record_METADATA;
	@XmlElement(name = "RELATE_DATA_MAPTIP")
	protected RELATE_DATA_MAPTIP_Client relate_DATA_MAPTIP;
	@XmlElement(name = "RESULT_RELATES")
	protected RESULT_RELATES_Client result_RELATES;
	@XmlAttribute(name = "recordset_id")
	protected String recordset_Id;
	@XmlAttribute(name = "recordset_name")
	protected String recordset_Name;
	@XmlAttribute(name = "relate_name")
	protected String relate_Name;
	// Has a paired getter and setter, and getSEARCH_FILTERS returns null until a value has been
	// set or read from XML.
	@XmlElement(name = "SEARCH_FILTERS")
	protected SEARCH_FILTERS_Client search_FILTERS;
	@XmlElement(name = "SPATIAL_ANALYSIS_TOOLS")
	protected SPATIAL_ANALYSIS_TOOLS_Client spatial_ANALYSIS_TOOLS;
	// scale and searchresult_Rowcount are Integers, so a value like 25000 is written as the text
	// 25000 and null drops the attribute.
	@XmlAttribute(name = "scale")
	protected Integer scale;
	@XmlAttribute(name = "searchresult_rowcount")
	protected Integer searchresult_Rowcount;
	@XmlAttribute(name = "service_id")
	protected String service_Id;
	@XmlAttribute(name = "show_filter_control")
	protected Boolean show_Filter_Control;
	@XmlAttribute(name = "show_null_values")
	protected Boolean show_Null_Values;
	@XmlAttribute(name = "show_object_name")
	protected Boolean show_Object_Name;
	@XmlAttribute(name = "show_query_result_name")
	protected Boolean show_Query_Result_Name;
	@XmlAttribute(name = "show_relatebrowser")
	protected Boolean show_Relatebrowser;
	@XmlAttribute(name = "show_relates_as_columns")
	protected Boolean show_Relates_As_Columns;
	@XmlAttribute(name = "single_hit_show_map")
	protected Boolean single_Hit_Show_Map;
	@XmlElement(name = "TRACKVIEW_DATA")
	protected TRACKVIEW_DATA_Client trackview_DATA;
	@XmlAttribute(name = "use_for_routing")
	protected Boolean use_For_Routing;

	// Setters store the reference they are given without copying it, so later changes to the
	// passed object appear in this RESULTS.
	public void setAUTOHIT_EXTAPP(AUTOHIT_EXTAPP_Client value) {
		this.autohit_EXTAPP = value;
	}

	public void setAuto_Open_Relate_Id(String value) {
		this.auto_Open_Relate_Id = value;
	}

	// Returns the stored body object itself, so callers can fill it in place after setBody.
	public Type_Gui5_Result_Body getBody() {
		return body;
	}

	public void setBody(Type_Gui5_Result_Body value) {
		this.body = value;
	}

	public void setCOORD_EXTAPPS(COORD_EXTAPPS_Client value) {
		this.coord_EXTAPPS = value;
	}

	public void setCan_Multiedit(String value) {
		this.can_Multiedit = value;
	}

	public void setCan_Visualize(Boolean value) {
		this.can_Visualize = value;
	}

	public void setConfig_Layer_Id(String value) {
		this.config_Layer_Id = value;
	}

	public Data_Client getData() {
		return data;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setDatacontainer_Name(String value) {
		this.datacontainer_Name = value;
	}

	public void setDirect_Create_Container_Id(String value) {
		this.direct_Create_Container_Id = value;
	}

	public void setDirect_Delete_Container_Id(String value) {
		this.direct_Delete_Container_Id = value;
	}

	public void setDirect_Edit_Layer(String value) {
		this.direct_Edit_Layer = value;
	}

	public void setDisp_Multi_Ly_Sel(Boolean value) {
		this.disp_Multi_Ly_Sel = value;
	}

	public void setEPAPER_REPORTS(EPAPER_REPORTS_Client value) {
		this.epaper_REPORTS = value;
	}

	public void setEXTAPPS(EXTAPPS_Client value) {
		this.extapps = value;
	}

	public void setEXTRACT_REPORTS(EXTRACT_REPORTS_Client value) {
		this.extract_REPORTS = value;
	}

	public void setExplicit_Map_Update(Boolean value) {
		this.explicit_Map_Update = value;
	}

	// Sets hasattachments. The camel-case setter name differs from the field and attribute names,
	// which works because JAXB maps fields, not accessors.
	public void setHasAttachments(Boolean value) {
		this.hasattachments = value;
	}

	public void setHas_Dynamic_Selection(Boolean value) {
		this.has_Dynamic_Selection = value;
	}

	public void setHas_More_Records(Boolean value) {
		this.has_More_Records = value;
	}

	public void setHas_Relate(Boolean value) {
		this.has_Relate = value;
	}

	// setHeader has no matching getter, and the header object passed in is what gets marshalled.
	public void setHeader(Type_Gui5_Result_Header value) {
		this.header = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	public void setInit_Relates_Expanded(Boolean value) {
		this.init_Relates_Expanded = value;
	}

	public void setIs_Base(Boolean value) {
		this.is_Base = value;
	}

	public void setIs_Layer(Boolean value) {
		this.is_Layer = value;
	}

	public void setIs_Persistable(Boolean value) {
		this.is_Persistable = value;
	}

	public void setIs_Raster_Catalog(Boolean value) {
		this.is_Raster_Catalog = value;
	}

	public void setMinimize_Result(Boolean value) {
		this.minimize_Result = value;
	}

	public void setNEIGHBOUR_LAYERS(NEIGHBOUR_LAYERS_Client value) {
		this.neighbour_LAYERS = value;
	}

	public void setNeeds_Toc_Update(Boolean value) {
		this.needs_Toc_Update = value;
	}

	public void setOBJECT_ASSIGNMENT(OBJECT_ASSIGNMENT_Client value) {
		this.object_ASSIGNMENT = value;
	}

	// Replaces the whole oids_added string, and nothing is appended.
	public void setOids_Added(String value) {
		this.oids_Added = value;
	}

	public void setOids_Removed(String value) {
		this.oids_Removed = value;
	}

	public void setPRINT_REPORTS(PRINT_REPORTS_Client value) {
		this.print_REPORTS = value;
	}

	// The only setter that takes the wogui_5 position type, and null removes popup_position from
	// the output.
	public void setPopup_Position(Type_Gui5_Result_Popup_Position value) {
		this.popup_Position = value;
	}

	public void setProvide_Csv_Export(Boolean value) {
		this.provide_Csv_Export = value;
	}

	public void setProvide_Stat_Func(Boolean value) {
		this.provide_Stat_Func = value;
	}

	public void setProvide_Xlsx_Export(Boolean value) {
		this.provide_Xlsx_Export = value;
	}

	public void setQUERYRESULTS(QUERYRESULTS_Client value) {
		this.queryresults = value;
	}

	public void setRECORD_CENTROIDS(RECORD_CENTROIDS_Client value) {
		this.record_CENTROIDS = value;
	}

	public void setRECORD_METADATA(RECORD_METADATA_Client value) {
		this.record_METADATA = value;
	}

	public void setRELATE_DATA_MAPTIP(RELATE_DATA_MAPTIP_Client value) {
		this.relate_DATA_MAPTIP = value;
	}

	public void setRESULT_RELATES(RESULT_RELATES_Client value) {
		this.result_RELATES = value;
	}

	public void setRecordset_Id(String value) {
		this.recordset_Id = value;
	}

	public void setRecordset_Name(String value) {
		this.recordset_Name = value;
	}

	public void setRelate_Name(String value) {
		this.relate_Name = value;
	}

	public SEARCH_FILTERS_Client getSEARCH_FILTERS() {
		return search_FILTERS;
	}

	public void setSEARCH_FILTERS(SEARCH_FILTERS_Client value) {
		this.search_FILTERS = value;
	}

	public void setSPATIAL_ANALYSIS_TOOLS(SPATIAL_ANALYSIS_TOOLS_Client value) {
		this.spatial_ANALYSIS_TOOLS = value;
	}

	// Null is allowed and removes scale from the output, and no range check is made.
	public void setScale(Integer value) {
		this.scale = value;
	}

	// Stores the row count as given, and the class does not compare it with has_More_Records or
	// any list size.
	public void setSearchresult_Rowcount(Integer value) {
		this.searchresult_Rowcount = value;
	}

	public void setService_Id(String value) {
		this.service_Id = value;
	}

	public void setShow_Filter_Control(Boolean value) {
		this.show_Filter_Control = value;
	}

	public void setShow_Null_Values(Boolean value) {
		this.show_Null_Values = value;
	}

	public void setShow_Object_Name(Boolean value) {
		this.show_Object_Name = value;
	}

	public void setShow_Query_Result_Name(Boolean value) {
		this.show_Query_Result_Name = value;
	}

	public void setShow_Relatebrowser(Boolean value) {
		this.show_Relatebrowser = value;
	}

	public void setShow_Relates_As_Columns(Boolean value) {
		this.show_Relates_As_Columns = value;
	}

	public void setSingle_Hit_Show_Map(Boolean value) {
		this.single_Hit_Show_Map = value;
	}

	public void setTRACKVIEW_DATA(TRACKVIEW_DATA_Client value) {
		this.trackview_DATA = value;
	}

	// Like the other setters it accepts null, which clears a flag set earlier so that it is no
	// longer written.
	public void setUse_For_Routing(Boolean value) {
		this.use_For_Routing = value;
	}
}
