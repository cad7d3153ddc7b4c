/*
 * Extends Request with the pixel size of a map, its visible part and the x/y offset of that
 * visible part, all as attributes. Three of the integer sizes have two setters, one taking Integer
 * and one taking BigInteger. The BigInteger form narrows the value to int, so callers holding
 * either type fill the same field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request_basic_map")
public class Request_Basic_Map extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlAttribute(name = "height_px_visible")
	protected Integer height_Px_Visible;
	/**
	 * The offsets are Double, so fractional pixel positions are kept.
	 */
	@XmlAttribute(name = "offset_x_px_visible")
	protected Double offset_X_Px_Visible;
	@XmlAttribute(name = "offset_y_px_visible")
	protected Double offset_Y_Px_Visible;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;
	/**
	 * Unlike the other sizes, this one stays a BigInteger, so its getter and setter take
	 * BigInteger only.
	 */
	@XmlAttribute(name = "width_px_visible")
	protected BigInteger width_Px_Visible;

	public Integer getHeight_Px() {
		return height_Px;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	/**
	 * BigInteger.intValue keeps only the low 32 bits, so 2^32 + 5 becomes 5 and 2^31 becomes
	 * -2147483648. A bare null argument matches both overloads and will not compile, so cast it,
	 * e.g. setHeight_Px((Integer) null).
	 */
	public void setHeight_Px(BigInteger value) {
		this.height_Px = value == null ? null : value.intValue();
	}

	public Integer getHeight_Px_Visible() {
		return height_Px_Visible;
	}

	public void setHeight_Px_Visible(Integer value) {
		this.height_Px_Visible = value;
	}

	public void setHeight_Px_Visible(BigInteger value) {
		this.height_Px_Visible = value == null ? null : value.intValue();
	}

	public Double getOffset_X_Px_Visible() {
		return offset_X_Px_Visible;
	}

	public void setOffset_X_Px_Visible(Double value) {
		this.offset_X_Px_Visible = value;
	}

	public Double getOffset_Y_Px_Visible() {
		return offset_Y_Px_Visible;
	}

	public void setOffset_Y_Px_Visible(Double value) {
		this.offset_Y_Px_Visible = value;
	}

	public Integer getWidth_Px() {
		return width_Px;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}

	public void setWidth_Px(BigInteger value) {
		this.width_Px = value == null ? null : value.intValue();
	}

	public BigInteger getWidth_Px_Visible() {
		return width_Px_Visible;
	}

	public void setWidth_Px_Visible(BigInteger value) {
		this.width_Px_Visible = value;
	}
}
