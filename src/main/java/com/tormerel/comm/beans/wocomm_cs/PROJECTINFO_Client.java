/*
 * Binds the PROJECTINFO element, which describes one project as a flat set of attributes plus
 * seven kinds of child elements: CRS_INFO, Extcallid_Info, editlayers, FULL_EXTENT, the two
 * MAPWIDGET sections and UNITS. JAXB reads and writes the fields directly; attributes carry no
 * order, but child elements follow the propOrder sequence. Boolean attributes are stored boxed so
 * an unset flag is left out of the XML, while the is-getters fold that absent case into false.
 * Many numeric-looking settings are kept as plain strings and pass through unparsed.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PROJECTINFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "projectinfo_client", propOrder = {"crs_INFO", "extcallid_INFOS", "editlayers", "full_EXTENT", "mapwidget_CUSTOM_TOOLS", "mapwidget_TOOL_LIST", "units"})
@XmlRootElement(name = "PROJECTINFO")
public class PROJECTINFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// First in propOrder, so CRS_INFO always precedes every other child element when marshalled.
	@XmlElement(name = "CRS_INFO")
	protected CRS_INFO_Client crs_INFO;
	// Boxed flags like this one distinguish absent (null, attribute omitted) from an explicit
	// false, which is written as "false".
	@XmlAttribute(name = "click_info_projections_present")
	protected Boolean click_Info_Projections_Present;
	@XmlAttribute(name = "default_angle_unit")
	protected String default_Angle_Unit;
	@XmlAttribute(name = "default_area_unit")
	protected String default_Area_Unit;
	@XmlAttribute(name = "default_length_unit")
	protected String default_Length_Unit;
	// Each list entry is written as its own Extcallid_Info element with no wrapping element, and
	// unmarshalling collects repeated Extcallid_Info elements in document order.
	@XmlElement(name = "Extcallid_Info")
	protected List<Extcallid_Info> extcallid_INFOS;
	// The element name is editlayers, plural, yet each entry becomes one such element; an empty
	// list writes nothing.
	@XmlElement(name = "editlayers")
	protected List<Editlayer_Info> editlayers;
	@XmlAttribute(name = "extcallid_basemapview_init")
	protected String extcallid_Basemapview_Init;
	@XmlAttribute(name = "extcallid_mapview_init")
	protected String extcallid_Mapview_Init;
	@XmlElement(name = "FULL_EXTENT")
	protected FULL_EXTENT_Client full_EXTENT;
	@XmlAttribute(name = "fts")
	protected Boolean fts;
	@XmlAttribute(name = "has_raster")
	protected Boolean has_Raster;
	// The only floating-point attribute here; a null value drops it from the XML.
	@XmlAttribute(name = "length_unit_in_mm")
	protected Double length_Unit_In_Mm;
	@XmlAttribute(name = "length_unit_name")
	protected String length_Unit_Name;
	@XmlElement(name = "MAPWIDGET_CUSTOM_TOOLS")
	protected MAPWIDGET_CUSTOM_TOOLS_Client mapwidget_CUSTOM_TOOLS;
	@XmlElement(name = "MAPWIDGET_TOOL_LIST")
	protected MAPWIDGET_TOOL_LIST_Client mapwidget_TOOL_LIST;
	// Held as one raw string; any list structure inside it is not parsed or checked by this class.
	@XmlAttribute(name = "map_scales")
	protected String map_Scales;
	@XmlAttribute(name = "maptip")
	protected Boolean maptip;
	@XmlAttribute(name = "maptip_selectable")
	protected Boolean maptip_Selectable;
	@XmlAttribute(name = "max_time_geoloc")
	protected String max_Time_Geoloc;
	@XmlAttribute(name = "measurearea")
	protected Boolean measurearea;
	@XmlAttribute(name = "measureline")
	protected Boolean measureline;
	// Like the other string-typed settings below (timeouts, lengths, geoloc values), this is
	// passed through unchanged, so non-numeric text is accepted and written as is.
	@XmlAttribute(name = "pixeltolerance")
	protected String pixeltolerance;
	@XmlAttribute(name = "polling_time_geoloc")
	protected String polling_Time_Geoloc;
	@XmlAttribute(name = "projectname")
	protected String projectname;
	// BigInteger accepts any integer with no range limit; JAXB writes it as its decimal digits.
	@XmlAttribute(name = "resultprecision_measure")
	protected BigInteger resultprecision_Measure;
	@XmlAttribute(name = "scale_geoloc")
	protected String scale_Geoloc;
	@XmlAttribute(name = "search_min_length")
	protected String search_Min_Length;
	@XmlAttribute(name = "search_timeout")
	protected String search_Timeout;
	@XmlAttribute(name = "target_accuracy_geoloc")
	protected String target_Accuracy_Geoloc;
	@XmlElement(name = "UNITS")
	protected UNITS_Client units;
	@XmlAttribute(name = "um_fallback_allowed")
	protected Boolean um_Fallback_Allowed;

	public CRS_INFO_Client getCRS_INFO() {
		return crs_INFO;
	}

	public void setCRS_INFO(CRS_INFO_Client value) {
		this.crs_INFO = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isClick_Info_Projections_Present() {
		// The null check comes first so an absent attribute does not unbox null and throw
		// NullPointerException; callers therefore cannot tell absent from false.
		return click_Info_Projections_Present != null && click_Info_Projections_Present;
	}

	public void setClick_Info_Projections_Present(Boolean value) {
		this.click_Info_Projections_Present = value;
	}

	public void setDefault_Angle_Unit(String value) {
		this.default_Angle_Unit = value;
	}

	public String getDefault_Area_Unit() {
		return default_Area_Unit;
	}

	public void setDefault_Area_Unit(String value) {
		this.default_Area_Unit = value;
	}

	public String getDefault_Length_Unit() {
		return default_Length_Unit;
	}

	public void setDefault_Length_Unit(String value) {
		this.default_Length_Unit = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Extcallid_Info> getEXTCALLID_INFOS() {
		// If the field is still null, as when no entries were set or read, an empty list is
		// created and stored so later additions are kept and marshalled.
		if (extcallid_INFOS == null) {
			extcallid_INFOS = new ArrayList<>();
		}
		return this.extcallid_INFOS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Editlayer_Info> getEditlayers() {
		// Same lazy creation; the returned list is the field itself, so clearing it removes every
		// editlayers element from the output.
		if (editlayers == null) {
			editlayers = new ArrayList<>();
		}
		return this.editlayers;
	}

	public String getExtcallid_Basemapview_Init() {
		return extcallid_Basemapview_Init;
	}

	public String getExtcallid_Mapview_Init() {
		return extcallid_Mapview_Init;
	}

	public FULL_EXTENT_Client getFULL_EXTENT() {
		return full_EXTENT;
	}

	public void setFULL_EXTENT(FULL_EXTENT_Client value) {
		this.full_EXTENT = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isFts() {
		// Uses the same null-safe unboxing as the other is-getters: null and false both give
		// false.
		return fts != null && fts;
	}

	public void setFts(Boolean value) {
		this.fts = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isHas_Raster() {
		return has_Raster != null && has_Raster;
	}

	public void setHas_Raster(Boolean value) {
		this.has_Raster = value;
	}

	// Returns the boxed value, so null must be checked before unboxing; unlike the flags, no
	// default is applied.
	public Double getLength_Unit_In_Mm() {
		return length_Unit_In_Mm;
	}

	public void setLength_Unit_In_Mm(Double value) {
		this.length_Unit_In_Mm = value;
	}

	public String getLength_Unit_Name() {
		return length_Unit_Name;
	}

	public void setLength_Unit_Name(String value) {
		this.length_Unit_Name = value;
	}

	public MAPWIDGET_CUSTOM_TOOLS_Client getMAPWIDGET_CUSTOM_TOOLS() {
		return mapwidget_CUSTOM_TOOLS;
	}

	public void setMAPWIDGET_CUSTOM_TOOLS(MAPWIDGET_CUSTOM_TOOLS_Client value) {
		this.mapwidget_CUSTOM_TOOLS = value;
	}

	public MAPWIDGET_TOOL_LIST_Client getMAPWIDGET_TOOL_LIST() {
		return mapwidget_TOOL_LIST;
	}

	public void setMAPWIDGET_TOOL_LIST(MAPWIDGET_TOOL_LIST_Client value) {
		this.mapwidget_TOOL_LIST = value;
	}

	public String getMap_Scales() {
		return map_Scales;
	}

	public void setMap_Scales(String value) {
		this.map_Scales = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMaptip() {
		return maptip != null && maptip;
	}

	public void setMaptip(Boolean value) {
		this.maptip = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMaptip_Selectable() {
		return maptip_Selectable != null && maptip_Selectable;
	}

	public void setMaptip_Selectable(Boolean value) {
		this.maptip_Selectable = value;
	}

	public String getMax_Time_Geoloc() {
		return max_Time_Geoloc;
	}

	public void setMax_Time_Geoloc(String value) {
		this.max_Time_Geoloc = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMeasurearea() {
		return measurearea != null && measurearea;
	}

	public void setMeasurearea(Boolean value) {
		this.measurearea = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMeasureline() {
		return measureline != null && measureline;
	}

	public void setMeasureline(Boolean value) {
		this.measureline = value;
	}

	public String getPixeltolerance() {
		return pixeltolerance;
	}

	public void setPixeltolerance(String value) {
		this.pixeltolerance = value;
	}

	public String getPolling_Time_Geoloc() {
		return polling_Time_Geoloc;
	}

	public void setPolling_Time_Geoloc(String value) {
		this.polling_Time_Geoloc = value;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String value) {
		this.projectname = value;
	}

	// Returns null when the attribute was absent; no default precision is supplied here.
	public BigInteger getResultprecision_Measure() {
		return resultprecision_Measure;
	}

	public String getScale_Geoloc() {
		return scale_Geoloc;
	}

	public void setScale_Geoloc(String value) {
		this.scale_Geoloc = value;
	}

	public String getSearch_Min_Length() {
		return search_Min_Length;
	}

	public void setSearch_Min_Length(String value) {
		this.search_Min_Length = value;
	}

	public String getSearch_Timeout() {
		return search_Timeout;
	}

	public void setSearch_Timeout(String value) {
		this.search_Timeout = value;
	}

	public String getTarget_Accuracy_Geoloc() {
		return target_Accuracy_Geoloc;
	}

	public void setTarget_Accuracy_Geoloc(String value) {
		this.target_Accuracy_Geoloc = value;
	}

	public UNITS_Client getUNITS() {
		return units;
	}

	public void setUNITS(UNITS_Client value) {
		this.units = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isUm_Fallback_Allowed() {
		// Null-safe like the other flags: absent or false both read as false, and only an explicit
		// true reads as true.
		return um_Fallback_Allowed != null && um_Fallback_Allowed;
	}

	// Passing null, not false, is what removes the attribute from marshalled XML.
	public void setUm_Fallback_Allowed(Boolean value) {
		this.um_Fallback_Allowed = value;
	}

	// Stores the string unchanged with no check; set null to omit the attribute.
	public void setExtcallid_Basemapview_Init(String value) {
		this.extcallid_Basemapview_Init = value;
	}

	public void setExtcallid_Mapview_Init(String value) {
		this.extcallid_Mapview_Init = value;
	}

	// Any BigInteger is accepted, negatives included, since no range is enforced here.
	public void setResultprecision_Measure(BigInteger value) {
		this.resultprecision_Measure = value;
	}
}
