/*
 * Holds string and whole-number attributes of one map tip entry plus an optional lowercase
 * geometry child. Setters store values as given, and only transparency has a second setter, which
 * converts from Integer.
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
 * The {@code MAPTIP_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maptip_info_client", propOrder = {"geometry"})
@XmlRootElement(name = "MAPTIP_INFO")
public class MAPTIP_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "datacontainer_name")
	protected String datacontainer_Name;
	@XmlAttribute(name = "feature_oid")
	protected String feature_Oid;
	// The element name is lowercase "geometry"; XML names are case-sensitive, so a GEOMETRY
	// element would not bind to this field.
	@XmlElement(name = "geometry")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "highlight_color")
	protected String highlight_Color;
	// BigInteger holds any whole number the XML carries, with no int overflow; an absent attribute
	// leaves null.
	@XmlAttribute(name = "maptip_offset_x_px")
	protected BigInteger maptip_Offset_X_Px;
	@XmlAttribute(name = "maptip_offset_y_px")
	protected BigInteger maptip_Offset_Y_Px;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "url")
	protected String url;

	public void setDatacontainer_Name(String value) {
		this.datacontainer_Name = value;
	}

	public void setFeature_Oid(String value) {
		this.feature_Oid = value;
	}

	public void setGeometry(GEOMETRY value) {
		this.geometry = value;
	}

	public void setHighlight_Color(String value) {
		this.highlight_Color = value;
	}

	public BigInteger getMaptip_Offset_X_Px() {
		return maptip_Offset_X_Px;
	}

	public void setMaptip_Offset_X_Px(BigInteger value) {
		this.maptip_Offset_X_Px = value;
	}

	public BigInteger getMaptip_Offset_Y_Px() {
		return maptip_Offset_Y_Px;
	}

	public void setMaptip_Offset_Y_Px(BigInteger value) {
		this.maptip_Offset_Y_Px = value;
	}

	public BigInteger getTransparency() {
		return transparency;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	// Converts with BigInteger.valueOf, so 50 becomes BigInteger 50 and null stays null. A bare
	// null literal matches both setTransparency overloads and does not compile, so cast it to pick
	// one.
	public void setTransparency(Integer value) {
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
