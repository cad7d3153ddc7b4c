/*
 * JAXB binding for GET_MAP_EXPORT: width and height in pixels, plus scale, x and y attributes, and
 * optional CENTERPOINT_SCALE and MARKUP children written in that order. Both pixel setters accept
 * Integer or BigInteger, and the BigInteger forms narrow through intValue. CENTERPOINT_SCALE has
 * only a setter, while MARKUP has both a getter and a setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAP_EXPORT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_map_export_client", propOrder = {"centerpoint_SCALE", "markup"})
@XmlRootElement(name = "GET_MAP_EXPORT")
public class GET_MAP_EXPORT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	// scale, x and y are Double, so each can stay null and be left out of the XML.
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	// Null maps to null; otherwise intValue keeps the low 32 bits, so 2^32 + 600 is stored as 600.
	public void setHeight_Px(BigInteger value) {
		this.height_Px = value == null ? null : value.intValue();
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}

	// Narrows the same way as setHeight_Px(BigInteger).
	public void setWidth_Px(BigInteger value) {
		this.width_Px = value == null ? null : value.intValue();
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
