/*
 * Describes one geoprocessing tool as a TOOL_GEOPROCESSING element with nine optional attributes.
 * Instances are collected in the list of a TOOL_GROUP_GEOPROCESSING group. Values are set through
 * setters, and only id can be read back through a public getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_GEOPROCESSING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_geoprocessing_client")
@XmlRootElement(name = "TOOL_GEOPROCESSING")
public class TOOL_GEOPROCESSING_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "always_show_gpmessages")
	protected Boolean always_Show_Gpmessages;
	/**
	 * Like every String field here, it is written verbatim and dropped from the XML when null.
	 */
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "geometry_type")
	protected String geometry_Type;
	@XmlAttribute(name = "grouped")
	protected Boolean grouped;
	/**
	 * id is the only value with a public getter. The other fields can be read only from this
	 * package or from subclasses.
	 */
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "prio")
	protected Boolean prio;
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	@XmlAttribute(name = "tool_icon")
	protected String tool_Icon;

	public void setAlways_Show_Gpmessages(Boolean value) {
		this.always_Show_Gpmessages = value;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public void setGeometry_Type(String value) {
		this.geometry_Type = value;
	}

	public void setGrouped(Boolean value) {
		this.grouped = value;
	}

	/**
	 * This returns null until setId is called or the value is filled by unmarshalling.
	 */
	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setPrio(Boolean value) {
		this.prio = value;
	}

	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}

	public void setTool_Icon(String value) {
		this.tool_Icon = value;
	}
}
