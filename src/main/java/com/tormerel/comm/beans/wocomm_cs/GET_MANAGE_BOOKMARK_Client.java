/*
 * JAXB binding for GET_MANAGE_BOOKMARK that carries id, name, scale and the coordinates x, y,
 * xmin, xmax, ymin and ymax, all as attributes. Every field has a setter and all but id have a
 * getter, so id can only be written through this class's own methods.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MANAGE_BOOKMARK} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_manage_bookmark_client")
@XmlRootElement(name = "GET_MANAGE_BOOKMARK")
public class GET_MANAGE_BOOKMARK_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "scale")
	protected Double scale;
	/**
	 * The coordinates are Double, so any of them can be left null and dropped from the XML; no
	 * ordering between the min and max values is enforced here.
	 */
	@XmlAttribute(name = "x")
	protected Double x;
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

	/**
	 * The only setter in this class without a matching getter.
	 */
	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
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

	public Double getXmax() {
		return xmax;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public Double getXmin() {
		return xmin;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}

	public Double getYmax() {
		return ymax;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public Double getYmin() {
		return ymin;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
