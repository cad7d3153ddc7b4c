/*
 * Holds a whole project configuration as one WEBGIS_PROJECTCONFIG element. It has twenty-two child
 * elements, written in the order listed in propOrder, plus six attributes: project id, project
 * name and four on/off flags. It extends AGui5Bean and takes its maptip layers type from the GUI5
 * bean package. JAXB binds the fields directly. Code fills the object through setters, and this
 * class declares getters only for basemap models, common defaults, display and repmodels.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layers;
import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code WEBGIS_PROJECTCONFIG} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webgis_projectconfig_client", propOrder = {"basemap_MODELS", "bookmarks", "copyright", "defaults_COMMON", "defaults_WEBGIS", "display", "dynamic_SELECTION_MULTI", "dynamic_SELECTION_SINGLE", "full_EXTENT", "initial_EXTENT", "maptip_LAYERS", "metadata", "metadata_DISPLAY", "mobile", "northarrow", "overview_EXTENT", "polling", "repmodels", "savestates", "scalebar", "switch_DESTINATIONS", "three_DIMENSIONAL_VIEWS"})
@XmlRootElement(name = "WEBGIS_PROJECTCONFIG")
public class WEBGIS_PROJECTCONFIG_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// The XML order comes from propOrder, not from the order of fields in the class. JAXB requires
	// every element field to appear there, so adding a child element means adding its field name
	// to propOrder as well.
	@XmlElement(name = "BASEMAP_MODELS")
	protected BASEMAP_MODELS_Client basemap_MODELS;
	@XmlElement(name = "BOOKMARKS")
	protected BOOKMARKS_Client bookmarks;
	@XmlElement(name = "COPYRIGHT")
	protected COPYRIGHT_Client copyright;
	@XmlElement(name = "DEFAULTS_COMMON")
	protected DEFAULTS_COMMON_Client defaults_COMMON;
	@XmlElement(name = "DEFAULTS_WEBGIS")
	protected DEFAULTS_WEBGIS_Client defaults_WEBGIS;
	@XmlElement(name = "DISPLAY")
	protected DISPLAY_Client display;
	// Both selection children share the DYNAMIC_SELECTION type; only the element name, MULTI or
	// SINGLE, tells them apart in the XML.
	@XmlElement(name = "DYNAMIC_SELECTION_MULTI")
	protected DYNAMIC_SELECTION dynamic_SELECTION_MULTI;
	@XmlElement(name = "DYNAMIC_SELECTION_SINGLE")
	protected DYNAMIC_SELECTION dynamic_SELECTION_SINGLE;
	@XmlElement(name = "FULL_EXTENT")
	protected FULL_EXTENT_Client full_EXTENT;
	// The four has_ flags are attributes, so they are absent from propOrder. Each is a Boolean
	// wrapper, and a null flag leaves its attribute out rather than writing false.
	@XmlAttribute(name = "has_northarrow")
	protected Boolean has_Northarrow;
	@XmlAttribute(name = "has_overview")
	protected Boolean has_Overview;
	@XmlAttribute(name = "has_scalebar")
	protected Boolean has_Scalebar;
	@XmlAttribute(name = "has_toc")
	protected Boolean has_Toc;
	// INITIAL_EXTENT and OVERVIEW_EXTENT both use Extent, while FULL_EXTENT uses its own
	// FULL_EXTENT_Client type, so a full extent value cannot be passed to the other two setters.
	@XmlElement(name = "INITIAL_EXTENT")
	protected Extent initial_EXTENT;
	// The only field typed from the GUI5 bean package; it is still written as a MAPTIP_LAYERS
	// child inside this element.
	@XmlElement(name = "MAPTIP_LAYERS")
	protected Type_Gui5_Maptip_Layers maptip_LAYERS;
	@XmlElement(name = "METADATA")
	protected METADATA_Client metadata;
	@XmlElement(name = "METADATA_DISPLAY")
	protected METADATA_DISPLAY_Client metadata_DISPLAY;
	@XmlElement(name = "MOBILE")
	protected MOBILE_Client mobile;
	@XmlElement(name = "NORTHARROW")
	protected NORTHARROW_Client northarrow;
	@XmlElement(name = "OVERVIEW_EXTENT")
	protected Extent overview_EXTENT;
	@XmlElement(name = "POLLING")
	protected POLLING_Client polling;
	// project_id and project_name are plain string attributes with setters only; null omits them.
	@XmlAttribute(name = "project_id")
	protected String project_Id;
	@XmlAttribute(name = "project_name")
	protected String project_Name;
	@XmlElement(name = "REPMODELS")
	protected REPMODELS_Client repmodels;
	@XmlElement(name = "SAVESTATES")
	protected SAVESTATES_Client savestates;
	@XmlElement(name = "SCALEBAR")
	protected SCALEBAR_Client scalebar;
	@XmlElement(name = "SWITCH_DESTINATIONS")
	protected SWITCH_DESTINATIONS_Client switch_DESTINATIONS;
	@XmlElement(name = "THREE_DIMENSIONAL_VIEWS")
	protected THREE_DIMENSIONAL_VIEWS_Client three_DIMENSIONAL_VIEWS;

	// Returns the stored reference, or null when no setter has run and no BASEMAP_MODELS element
	// was read.
	public BASEMAP_MODELS_Client getBASEMAP_MODELS() {
		return basemap_MODELS;
	}

	public void setBASEMAP_MODELS(BASEMAP_MODELS_Client value) {
		this.basemap_MODELS = value;
	}

	public void setBOOKMARKS(BOOKMARKS_Client value) {
		this.bookmarks = value;
	}

	public void setCOPYRIGHT(COPYRIGHT_Client value) {
		this.copyright = value;
	}

	public DEFAULTS_COMMON_Client getDEFAULTS_COMMON() {
		return defaults_COMMON;
	}

	public void setDEFAULTS_COMMON(DEFAULTS_COMMON_Client value) {
		this.defaults_COMMON = value;
	}

	public void setDEFAULTS_WEBGIS(DEFAULTS_WEBGIS_Client value) {
		this.defaults_WEBGIS = value;
	}

	public DISPLAY_Client getDISPLAY() {
		return display;
	}

	public void setDISPLAY(DISPLAY_Client value) {
		this.display = value;
	}

	public void setDYNAMIC_SELECTION_MULTI(DYNAMIC_SELECTION value) {
		this.dynamic_SELECTION_MULTI = value;
	}

	public void setDYNAMIC_SELECTION_SINGLE(DYNAMIC_SELECTION value) {
		this.dynamic_SELECTION_SINGLE = value;
	}

	public void setFULL_EXTENT(FULL_EXTENT_Client value) {
		this.full_EXTENT = value;
	}

	// The flag setters accept null, which drops that attribute on the next marshal.
	public void setHas_Northarrow(Boolean value) {
		this.has_Northarrow = value;
	}

	public void setHas_Overview(Boolean value) {
		this.has_Overview = value;
	}

	public void setHas_Scalebar(Boolean value) {
		this.has_Scalebar = value;
	}

	public void setHas_Toc(Boolean value) {
		this.has_Toc = value;
	}

	// The initial extent and the overview extent take the same Extent type, so the same object can
	// be passed to both setters.
	public void setINITIAL_EXTENT(Extent value) {
		this.initial_EXTENT = value;
	}

	public void setMAPTIP_LAYERS(Type_Gui5_Maptip_Layers value) {
		this.maptip_LAYERS = value;
	}

	public void setMETADATA(METADATA_Client value) {
		this.metadata = value;
	}

	public void setMETADATA_DISPLAY(METADATA_DISPLAY_Client value) {
		this.metadata_DISPLAY = value;
	}

	public void setMOBILE(MOBILE_Client value) {
		this.mobile = value;
	}

	public void setNORTHARROW(NORTHARROW_Client value) {
		this.northarrow = value;
	}

	public void setOVERVIEW_EXTENT(Extent value) {
		this.overview_EXTENT = value;
	}

	public void setPOLLING(POLLING_Client value) {
		this.polling = value;
	}

	public void setProject_Id(String value) {
		this.project_Id = value;
	}

	public void setProject_Name(String value) {
		this.project_Name = value;
	}

	// Returns null when no REPMODELS element was read or set.
	public REPMODELS_Client getREPMODELS() {
		return repmodels;
	}

	public void setREPMODELS(REPMODELS_Client value) {
		this.repmodels = value;
	}

	public void setSAVESTATES(SAVESTATES_Client value) {
		this.savestates = value;
	}

	public void setSCALEBAR(SCALEBAR_Client value) {
		this.scalebar = value;
	}

	public void setSWITCH_DESTINATIONS(SWITCH_DESTINATIONS_Client value) {
		this.switch_DESTINATIONS = value;
	}

	public void setTHREE_DIMENSIONAL_VIEWS(THREE_DIMENSIONAL_VIEWS_Client value) {
		this.three_DIMENSIONAL_VIEWS = value;
	}
}
