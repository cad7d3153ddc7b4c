/*
 * Models the GET_CUSTOMTOOL_IDENTIFY request. A tool id, a scale and an x/y point are attributes,
 * and an optional GEOMETRY child is the only entry in propOrder. Each field has a plain getter and
 * setter that neither copies nor checks the value, and JAXB reads and writes the same fields
 * directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_CUSTOMTOOL_IDENTIFY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_customtool_identify_client", propOrder = {"geometry"})
@XmlRootElement(name = "GET_CUSTOMTOOL_IDENTIFY")
public class GET_CUSTOMTOOL_IDENTIFY_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlAttribute(name = "scale")
	protected Double scale;
	// x and y are boxed Doubles, so a missing coordinate stays null, and code that unboxes them
	// has to check for null first.
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public String getId_Tool() {
		return id_Tool;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
