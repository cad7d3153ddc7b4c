/*
 * Carries the attributes of the MARKUP_CONCENTRIC_CIRCLE element, such as colours, fill
 * transparency, font settings, crosshair type, ring count, a label flag, stroke and an id, plus
 * one optional GEOMETRY child. Accessors pass values through unchanged; the one exception is
 * isShow_Label, which turns a missing flag into false.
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
 * The {@code MARKUP_CONCENTRIC_CIRCLE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_concentric_circle_client", propOrder = {"geometry"})
@XmlRootElement(name = "MARKUP_CONCENTRIC_CIRCLE")
public class MARKUP_CONCENTRIC_CIRCLE_Client implements Serializable {

	// Fixed serialization version; changing it makes instances serialized under the old value fail
	// to deserialize.
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "crosshair_type")
	protected String crosshair_Type;
	@XmlAttribute(name = "filename")
	protected String filename;
	@XmlAttribute(name = "fill_color")
	protected String fill_Color;
	// BigInteger, like font_size, rings and stroke_width, so whole numbers of any size parse
	// without overflow; absent attributes stay null.
	@XmlAttribute(name = "fill_transparency")
	protected BigInteger fill_Transparency;
	@XmlAttribute(name = "font_bgcolor")
	protected String font_Bgcolor;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	@XmlAttribute(name = "font_family")
	protected String font_Family;
	@XmlAttribute(name = "font_size")
	protected BigInteger font_Size;
	@XmlAttribute(name = "font_style")
	protected String font_Style;
	// Bound to the uppercase GEOMETRY element; a lowercase geometry element would not map here.
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "rings")
	protected BigInteger rings;
	// Kept as Boolean so null can be told from false: null writes no show_label attribute, while
	// isShow_Label treats both as false.
	@XmlAttribute(name = "show_label")
	protected Boolean show_Label;
	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;
	@XmlAttribute(name = "stroke_width")
	protected BigInteger stroke_Width;

	public String getCrosshair_Type() {
		return crosshair_Type;
	}

	public void setCrosshair_Type(String value) {
		this.crosshair_Type = value;
	}

	// Returns the filename attribute as read, or null when it was absent.
	public String getFileName() {
		return filename;
	}

	public String getFill_Color() {
		return fill_Color;
	}

	public void setFill_Color(String value) {
		this.fill_Color = value;
	}

	public BigInteger getFill_Transparency() {
		return fill_Transparency;
	}

	public void setFill_Transparency(BigInteger value) {
		this.fill_Transparency = value;
	}

	public String getFont_Bgcolor() {
		return font_Bgcolor;
	}

	public void setFont_Bgcolor(String value) {
		this.font_Bgcolor = value;
	}

	public String getFont_Color() {
		return font_Color;
	}

	public void setFont_Color(String value) {
		this.font_Color = value;
	}

	public String getFont_Family() {
		return font_Family;
	}

	public void setFont_Family(String value) {
		this.font_Family = value;
	}

	public BigInteger getFont_Size() {
		return font_Size;
	}

	public void setFont_Size(BigInteger value) {
		this.font_Size = value;
	}

	public String getFont_Style() {
		return font_Style;
	}

	public void setFont_Style(String value) {
		this.font_Style = value;
	}

	// Returns the stored geometry object itself, so edits to it appear in the next marshal.
	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public BigInteger getRings() {
		return rings;
	}

	public void setRings(BigInteger value) {
		this.rings = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Label() {
		return show_Label != null && show_Label;
	}

	// Boolean.FALSE writes show_label="false" explicitly, while null omits the attribute; both
	// read back through isShow_Label as false.
	public void setShow_Label(Boolean value) {
		this.show_Label = value;
	}

	public String getStroke_Color() {
		return stroke_Color;
	}

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}

	public BigInteger getStroke_Width() {
		return stroke_Width;
	}

	public void setStroke_Width(BigInteger value) {
		this.stroke_Width = value;
	}
}
