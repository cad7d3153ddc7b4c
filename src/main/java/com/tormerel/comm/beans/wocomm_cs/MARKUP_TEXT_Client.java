package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Background_Type;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MARKUP_TEXT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_text_client", propOrder = {"font_Bgtype", "geometry"})
@XmlRootElement(name = "MARKUP_TEXT")
public class MARKUP_TEXT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "font_bgcolor")
	protected String font_Bgcolor;
	@XmlElement(name = "font_bgtype")
	protected Enum_Gui5_Font_Background_Type font_Bgtype;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	@XmlAttribute(name = "font_family")
	protected String font_Family;
	@XmlAttribute(name = "font_offset_x")
	protected BigInteger font_Offset_X;
	@XmlAttribute(name = "font_offset_y")
	protected BigInteger font_Offset_Y;
	@XmlAttribute(name = "font_rotation")
	protected Double font_Rotation;
	@XmlAttribute(name = "font_size")
	protected BigInteger font_Size;
	@XmlAttribute(name = "font_style")
	protected String font_Style;
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "multifeature")
	protected Boolean multifeature;
	@XmlAttribute(name = "text")
	protected String text;

	public String getFont_Bgcolor() {
		return font_Bgcolor;
	}

	public void setFont_Bgcolor(String value) {
		this.font_Bgcolor = value;
	}

	public Enum_Gui5_Font_Background_Type getFont_Bgtype() {
		return font_Bgtype;
	}

	public void setFont_Bgtype(Enum_Gui5_Font_Background_Type value) {
		this.font_Bgtype = value;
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

	/**
	 * An absent offset reads as 0.
	 */
	public BigInteger getFont_Offset_X() {
		return font_Offset_X == null ? BigInteger.ZERO : font_Offset_X;
	}

	public void setFont_Offset_X(BigInteger value) {
		this.font_Offset_X = value;
	}

	/**
	 * An absent offset reads as 0.
	 */
	public BigInteger getFont_Offset_Y() {
		return font_Offset_Y == null ? BigInteger.ZERO : font_Offset_Y;
	}

	public void setFont_Offset_Y(BigInteger value) {
		this.font_Offset_Y = value;
	}

	public Double getFont_Rotation() {
		return font_Rotation;
	}

	public void setFont_Rotation(Double value) {
		this.font_Rotation = value;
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

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMultifeature() {
		return multifeature != null && multifeature;
	}

	public void setMultifeature(Boolean value) {
		this.multifeature = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}
}
