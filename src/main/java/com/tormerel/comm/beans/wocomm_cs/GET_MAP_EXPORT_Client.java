package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAP_EXPORT} element of the client protocol: an image request, its map frame (center
 * point, scale and size) the one exported.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_map_export_client", propOrder = {"markup"})
@XmlRootElement(name = "GET_MAP_EXPORT")
public class GET_MAP_EXPORT_Client extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
