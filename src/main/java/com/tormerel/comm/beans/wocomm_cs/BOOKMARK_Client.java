/*
 * Holds one bookmark as attributes only: an id, name and type, a scale, a point x/y and a box
 * xmin/xmax/ymin/ymax. Each is a boxed type, so any attribute missing from the XML stays null, and
 * null ones are not written back out. Only name and type have getters; JAXB reaches the rest
 * through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code BOOKMARK} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmark_client")
@XmlRootElement(name = "BOOKMARK")
public class BOOKMARK_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "type")
	protected String type;
	@XmlAttribute(name = "x")
	protected Double x;
	/**
	 * The four bounds and the point x/y are independent fields. Nothing here checks that xmin is
	 * below xmax or that the point lies inside the box.
	 */
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlAttribute(name = "y")
	protected Double y;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public void setY(Double value) {
		this.y = value;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
