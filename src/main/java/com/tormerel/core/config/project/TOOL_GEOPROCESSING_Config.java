package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries geoprcessing_Tool_Name and tool_Description are field names, and their XML
 * elements are lowercase, unlike the uppercase sibling elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_geoprocessing_", propOrder = { "ags_REST_GPSERVICE", "ags_ONPREMISE_DYNAMIC_SERVICE",
		"geoprcessing_Tool_Name", "tool_Description", "analysis_STYLES" })
@XmlRootElement(name = "TOOL_GEOPROCESSING")
public class TOOL_GEOPROCESSING_Config extends Tool_Base_Advanced implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "AGS_REST_GPSERVICE", required = true)
	protected AGS_REST_GPSERVICE_Config ags_REST_GPSERVICE;
	@XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
	protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
	// The spelling "geoprcessing" is used consistently in the element, field and type names;
	// changing one without the others breaks binding or existing XML.
	@XmlElement(name = "geoprcessing_tool_name")
	protected Geoprcessing_Tool_Name_Config geoprcessing_Tool_Name;
	@XmlElement(name = "tool_description")
	protected Tool_Description_Config tool_Description;
	// Repeated ANALYSIS_STYLE elements go into this list; there is no setter, so callers modify
	// the list returned by the getter.
	@XmlElement(name = "ANALYSIS_STYLE")
	protected List<ANALYSIS_STYLE_Config> analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
	@XmlAttribute(name = "tool_icon")
	protected String tool_Icon;
	@XmlAttribute(name = "um_acc_flag_id")
	protected String um_Acc_Flag_Id;
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	@XmlAttribute(name = "always_show_gpmessages")
	protected Boolean always_Show_Gpmessages;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;

	public AGS_REST_GPSERVICE_Config getAGS_REST_GPSERVICE() {
		return ags_REST_GPSERVICE;
	}

	public void setAGS_REST_GPSERVICE(AGS_REST_GPSERVICE_Config value) {
		this.ags_REST_GPSERVICE = value;
	}

	public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
		return ags_ONPREMISE_DYNAMIC_SERVICE;
	}

	public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
		this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
	}

	public Geoprcessing_Tool_Name_Config getGeoprcessing_Tool_Name() {
		return geoprcessing_Tool_Name;
	}

	public void setGeoprcessing_Tool_Name(Geoprcessing_Tool_Name_Config value) {
		this.geoprcessing_Tool_Name = value;
	}

	public Tool_Description_Config getTool_Description() {
		return tool_Description;
	}

	public void setTool_Description(Tool_Description_Config value) {
		this.tool_Description = value;
	}

	// Never returns null; a null list is replaced by an empty FixedList that is kept for later
	// additions.
	public List<ANALYSIS_STYLE_Config> getANALYSIS_STYLES() {
		if (analysis_STYLES == null) {
			analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
		}
		return this.analysis_STYLES;
	}

	/**
	 * Gets the value of the tool_Icon property, a default icon path if unset.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTool_Icon() {
		// The default icon path applies only while the attribute is absent; an empty string is
		// returned as is.
		if (tool_Icon == null) {
			return "pub/images/gptool_default.png";
		}
		return tool_Icon;
	}

	/**
	 * Sets the value of the tool_Icon property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTool_Icon(String value) {
		this.tool_Icon = value;
	}

	/**
	 * Gets the value of the um_Acc_Flag_Id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUm_Acc_Flag_Id() {
		return um_Acc_Flag_Id;
	}

	/**
	 * Sets the value of the um_Acc_Flag_Id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUm_Acc_Flag_Id(String value) {
		this.um_Acc_Flag_Id = value;
	}

	/**
	 * Gets the value of the show_In_Toolbar property, true if unset.
	 * 
	 */
	public boolean isShow_In_Toolbar() {
		// Unset means the tool is shown in the toolbar.
		if (show_In_Toolbar == null) {
			return true;
		}
		return show_In_Toolbar;
	}

	/**
	 * Sets the value of the show_In_Toolbar property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}

	/**
	 * Gets the value of the always_Show_Gpmessages property, false if unset.
	 * 
	 */
	public boolean isAlways_Show_Gpmessages() {
		// Unset means GP messages are not always shown.
		if (always_Show_Gpmessages == null) {
			return false;
		}
		return always_Show_Gpmessages;
	}

	/**
	 * Sets the value of the always_Show_Gpmessages property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setAlways_Show_Gpmessages(Boolean value) {
		this.always_Show_Gpmessages = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String extcallid) {
		this.extcallid = extcallid;
	}

}
