/*
 * Holds the settings sent to the client in an INIT document: one optional child per configuration
 * area, plus a repeatable SHAPES list. With FIELD access, JAXB reads and writes the fields
 * directly, so the accessors serve only Java callers. The propOrder list fixes the order of child
 * elements when marshalled. Callers build an instance through the setters, or by adding to the
 * list from getSHAPES, in any order, before marshalling. Any field left null is left out of the
 * output.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geometry_Service;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Primary_Service;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Quicktools;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Sliders;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code INIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "init_client", propOrder = {"cluster_MAPPING", "custom", "extcall", "extedit", "external_MODULES", "geometry_SERVICE", "legend", "login", "markup", "primary_SERVICE", "quicktools", "range_SLIDERS", "routing", "rss", "shapes", "state_RESOLVES", "static_THEMATIC_MAPPING", "timeouts", "time_AWARENESS", "toc_FILTER", "tof_STATE", "toolbars", "tool_LIST", "trackview_INIT", "upload_QUERY_LIST", "webgis_PROJECTCONFIG"})
@XmlRootElement(name = "INIT")
public class INIT_Client implements Serializable {

	// Fixes the Java serialization version; changing it makes instances serialized under the old
	// value fail to deserialize.
	private static final long serialVersionUID = 1L;

	// Each field below is an optional child element whose XML name comes from its annotation and
	// whose position comes from propOrder; propOrder must name the field exactly, so renaming a
	// field means updating propOrder too or the JAXB context fails to build.
	@XmlElement(name = "CLUSTER_MAPPING")
	protected CLUSTER_MAPPING_Client cluster_MAPPING;
	@XmlElement(name = "CUSTOM")
	protected CUSTOM_Client custom;
	@XmlElement(name = "EXTCALL")
	protected EXTCALL_Client extcall;
	// Typed as ExtEdit rather than an _Client class, and it has a getter, so callers can read it
	// back after setting or unmarshalling.
	@XmlElement(name = "EXTEDIT")
	protected ExtEdit extedit;
	@XmlElement(name = "EXTERNAL_MODULES")
	protected EXTERNAL_MODULES_Client external_MODULES;
	// This field, primary_SERVICE, quicktools, range_SLIDERS and the shapes list use types from
	// the wogui_5 package rather than this one.
	@XmlElement(name = "GEOMETRY_SERVICE")
	protected Type_Gui5_Geometry_Service geometry_SERVICE;
	@XmlElement(name = "LEGEND")
	protected LEGEND_Client legend;
	@XmlElement(name = "LOGIN")
	protected LOGIN_Client login;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlElement(name = "PRIMARY_SERVICE")
	protected Type_Gui5_Primary_Service primary_SERVICE;
	@XmlElement(name = "QUICKTOOLS")
	protected Type_Gui5_Quicktools quicktools;
	@XmlElement(name = "RANGE_SLIDERS")
	protected Type_Gui5_Range_Sliders range_SLIDERS;
	@XmlElement(name = "ROUTING")
	protected ROUTING_Client routing;
	@XmlElement(name = "RSS")
	protected RSS_Client rss;
	// Written as repeated SHAPES elements, one per entry, with no wrapper element around them;
	// there is no setter, so the list is filled through getSHAPES.
	@XmlElement(name = "SHAPES")
	protected List<Type_Gui5_Shape> shapes;
	@XmlElement(name = "STATE_RESOLVES")
	protected STATE_RESOLVES_Client state_RESOLVES;
	@XmlElement(name = "STATIC_THEMATIC_MAPPING")
	protected STATIC_THEMATIC_MAPPING_Client static_THEMATIC_MAPPING;
	@XmlElement(name = "TIMEOUTS")
	protected TIMEOUTS_Client timeouts;
	@XmlElement(name = "TIME_AWARENESS")
	protected TIME_AWARENESS_Client time_AWARENESS;
	@XmlElement(name = "TOC_FILTER")
	protected TOC_FILTER_Client toc_FILTER;
	@XmlElement(name = "TOF_STATE")
	protected TOF_STATE_Client tof_STATE;
	@XmlElement(name = "TOOLBARS")
	protected TOOLBARS_Client toolbars;
	@XmlElement(name = "TOOL_LIST")
	protected TOOL_LIST_Client tool_LIST;
	@XmlElement(name = "TRACKVIEW_INIT")
	protected TRACKVIEW_INIT_Client trackview_INIT;
	// Typed as Query_List, which does not follow the _Client naming of its neighbours; the XML
	// name is still UPLOAD_QUERY_LIST.
	@XmlElement(name = "UPLOAD_QUERY_LIST")
	protected Query_List upload_QUERY_LIST;
	@XmlElement(name = "WEBGIS_PROJECTCONFIG")
	protected WEBGIS_PROJECTCONFIG_Client webgis_PROJECTCONFIG;

	// The setters store the reference as given, without copying or checking; passing null drops
	// that element from the output.
	public void setCLUSTER_MAPPING(CLUSTER_MAPPING_Client value) {
		this.cluster_MAPPING = value;
	}

	public void setCUSTOM(CUSTOM_Client value) {
		this.custom = value;
	}

	public void setEXTCALL(EXTCALL_Client value) {
		this.extcall = value;
	}

	public ExtEdit getEXTEDIT() {
		return extedit;
	}

	public void setEXTEDIT(ExtEdit value) {
		this.extedit = value;
	}

	public EXTERNAL_MODULES_Client getEXTERNAL_MODULES() {
		return external_MODULES;
	}

	public void setEXTERNAL_MODULES(EXTERNAL_MODULES_Client value) {
		this.external_MODULES = value;
	}

	public void setGEOMETRY_SERVICE(Type_Gui5_Geometry_Service value) {
		this.geometry_SERVICE = value;
	}

	public void setLEGEND(LEGEND_Client value) {
		this.legend = value;
	}

	public void setLOGIN(LOGIN_Client value) {
		this.login = value;
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public void setPRIMARY_SERVICE(Type_Gui5_Primary_Service value) {
		this.primary_SERVICE = value;
	}

	public void setQUICKTOOLS(Type_Gui5_Quicktools value) {
		this.quicktools = value;
	}

	public void setRANGE_SLIDERS(Type_Gui5_Range_Sliders value) {
		this.range_SLIDERS = value;
	}

	public void setROUTING(ROUTING_Client value) {
		this.routing = value;
	}

	public void setRSS(RSS_Client value) {
		this.rss = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Shape> getSHAPES() {
		// Because creation is lazy, unmarshalling a document without SHAPES may leave the field
		// null until this getter runs; an empty list marshals as no SHAPES elements at all.
		if (shapes == null) {
			shapes = new ArrayList<>();
		}
		return this.shapes;
	}

	public void setSTATE_RESOLVES(STATE_RESOLVES_Client value) {
		this.state_RESOLVES = value;
	}

	public void setSTATIC_THEMATIC_MAPPING(STATIC_THEMATIC_MAPPING_Client value) {
		this.static_THEMATIC_MAPPING = value;
	}

	public void setTIMEOUTS(TIMEOUTS_Client value) {
		this.timeouts = value;
	}

	public void setTIME_AWARENESS(TIME_AWARENESS_Client value) {
		this.time_AWARENESS = value;
	}

	public void setTOC_FILTER(TOC_FILTER_Client value) {
		this.toc_FILTER = value;
	}

	public void setTOF_STATE(TOF_STATE_Client value) {
		this.tof_STATE = value;
	}

	public void setTOOLBARS(TOOLBARS_Client value) {
		this.toolbars = value;
	}

	public TOOL_LIST_Client getTOOL_LIST() {
		return tool_LIST;
	}

	public void setTOOL_LIST(TOOL_LIST_Client value) {
		this.tool_LIST = value;
	}

	public void setTRACKVIEW_INIT(TRACKVIEW_INIT_Client value) {
		this.trackview_INIT = value;
	}

	public Query_List getUPLOAD_QUERY_LIST() {
		return upload_QUERY_LIST;
	}

	public void setUPLOAD_QUERY_LIST(Query_List value) {
		this.upload_QUERY_LIST = value;
	}

	public WEBGIS_PROJECTCONFIG_Client getWEBGIS_PROJECTCONFIG() {
		return webgis_PROJECTCONFIG;
	}

	public void setWEBGIS_PROJECTCONFIG(WEBGIS_PROJECTCONFIG_Client value) {
		this.webgis_PROJECTCONFIG = value;
	}
}
