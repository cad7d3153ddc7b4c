/*
 * Models a GET_RASTERINFO request. Pixel sizes, offsets and sizes of the visible area are
 * attributes, and CENTERPOINT_SCALE and SELECTION are child elements written in that order. JAXB
 * binds the fields directly, so the setters serve Java callers that build the request. Several
 * size setters come as Integer and BigInteger overloads that both store into an Integer field.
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
 * The {@code GET_RASTERINFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_rasterinfo_client", propOrder = {"centerpoint_SCALE", "selection"})
@XmlRootElement(name = "GET_RASTERINFO")
public class GET_RASTERINFO_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlAttribute(name = "height_px_visible")
	protected Integer height_Px_Visible;
	// The offsets are Doubles, so fractional pixel positions are kept.
	@XmlAttribute(name = "offset_x_px_visible")
	protected Double offset_X_Px_Visible;
	@XmlAttribute(name = "offset_y_px_visible")
	protected Double offset_Y_Px_Visible;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;
	// Unlike the other sizes, this one is held as a BigInteger, so its setter stores the value
	// unchanged with no int conversion.
	@XmlAttribute(name = "width_px_visible")
	protected BigInteger width_Px_Visible;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	public void setHeight_Px(BigInteger value) {
		// A null BigInteger clears the field. Otherwise intValue keeps only the low 32 bits, so a
		// value above Integer.MAX_VALUE, such as 2^31, becomes -2147483648 instead of failing.
		this.height_Px = value == null ? null : value.intValue();
	}

	public void setHeight_Px_Visible(Integer value) {
		this.height_Px_Visible = value;
	}

	public void setHeight_Px_Visible(BigInteger value) {
		this.height_Px_Visible = value == null ? null : value.intValue();
	}

	public void setOffset_X_Px_Visible(Double value) {
		this.offset_X_Px_Visible = value;
	}

	public void setOffset_Y_Px_Visible(Double value) {
		this.offset_Y_Px_Visible = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}

	public void setWidth_Px(BigInteger value) {
		this.width_Px = value == null ? null : value.intValue();
	}

	public void setWidth_Px_Visible(BigInteger value) {
		this.width_Px_Visible = value;
	}
}
