package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Settings of one input parameter of a geoprocessing task: a preset value, whether the user may
 * change it and, for geometry parameters, how many geometries the user may draw.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_gpservice_parameter")
@XmlRootElement(name = "AGS_REST_GPSERVICE_PARAMETER")
public class AGS_REST_GPSERVICE_PARAMETER_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	// Required only in the schema; an unmarshalled document without name leaves this null.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "value")
	protected String value;
	public String getValue() {
		return this.value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;
	// Absent means true, so only an explicit false locks the parameter.
	public boolean isUser_Changeable() {
		return user_Changeable == null || user_Changeable;
	}
	public void setUser_Changeable(Boolean user_Changeable) {
		this.user_Changeable = user_Changeable;
	}

	@XmlAttribute(name = "geometry_maxcount")
	protected Integer geometry_Maxcount;
	// Absent means one geometry.
	public Integer getGeometry_Maxcount() {
		return geometry_Maxcount == null ? 1 : geometry_Maxcount;
	}
	public void setGeometry_Maxcount(Integer geometry_Maxcount) {
		this.geometry_Maxcount = geometry_Maxcount;
	}
}
