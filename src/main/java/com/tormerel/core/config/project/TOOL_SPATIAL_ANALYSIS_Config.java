/*
 * Binds a TOOL_SPATIAL_ANALYSIS element that holds one AGS_REST_SPATIAL_ANALYSIS_SERVICE child on
 * top of Tool_Base_Advanced. Its getter and setter pass the object through unchanged.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_spatial_analysis_", propOrder = { "ags_REST_SPATIAL_ANALYSIS_SERVICE" })
@XmlRootElement(name = "TOOL_SPATIAL_ANALYSIS")
public class TOOL_SPATIAL_ANALYSIS_Config extends Tool_Base_Advanced implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	// required = true affects the schema only. If the element is missing, unmarshalling without
	// schema validation leaves this field null, and the getter returns that null.
	@XmlElement(name = "AGS_REST_SPATIAL_ANALYSIS_SERVICE", required = true)
	protected AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config ags_REST_SPATIAL_ANALYSIS_SERVICE;

	
	public AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config getAGS_REST_SPATIAL_ANALYSIS_SERVICE() {
		return ags_REST_SPATIAL_ANALYSIS_SERVICE;
	}

	
	public void setAGS_REST_SPATIAL_ANALYSIS_SERVICE(AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config value) {
		this.ags_REST_SPATIAL_ANALYSIS_SERVICE = value;
	}

}
