/*
 * Describes scale bar styling: colors, bar height, font settings, length unit, display type,
 * screen length and stroke color as attributes, plus a list of integer positions as the only child
 * content. Setters and the lazily created positions list let Java code fill the bean. With field
 * access, JAXB writes each non-null field straight from storage.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SCALEBAR} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scalebar_client", propOrder = {"positions"})
@XmlRootElement(name = "SCALEBAR")
public class SCALEBAR_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "bar_color1")
	protected String bar_Color1;
	@XmlAttribute(name = "bar_color2")
	protected String bar_Color2;
	// Integer wrappers here and below let an unset size be left out of the output instead of being
	// written as 0.
	@XmlAttribute(name = "bar_height")
	protected Integer bar_Height;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	@XmlAttribute(name = "font_family")
	protected String font_Family;
	@XmlAttribute(name = "font_size")
	protected Integer font_Size;
	@XmlAttribute(name = "font_style")
	protected String font_Style;
	@XmlAttribute(name = "length_unit")
	protected String length_Unit;
	// Each list entry becomes its own repeated positions element, so [10, 50] writes two positions
	// elements in that order; an empty or null list writes none.
	@XmlElement(name = "positions")
	protected List<Integer> positions;
	@XmlAttribute(name = "scalebar_display_type")
	protected String scalebar_Display_Type;
	@XmlAttribute(name = "screen_length")
	protected Integer screen_Length;
	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;

	public void setBar_Color1(String value) {
		this.bar_Color1 = value;
	}

	public void setBar_Color2(String value) {
		this.bar_Color2 = value;
	}

	public void setBar_Height(Integer value) {
		this.bar_Height = value;
	}

	public void setFont_Color(String value) {
		this.font_Color = value;
	}

	public void setFont_Family(String value) {
		this.font_Family = value;
	}

	public void setFont_Size(Integer value) {
		this.font_Size = value;
	}

	public void setFont_Style(String value) {
		this.font_Style = value;
	}

	public void setLength_Unit(String value) {
		this.length_Unit = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Integer> getPositions() {
		// Created lazily so callers never receive null; the same list is stored, so additions made
		// through the returned reference are marshalled.
		if (positions == null) {
			positions = new ArrayList<>();
		}
		return this.positions;
	}

	public void setScalebar_Display_Type(String value) {
		this.scalebar_Display_Type = value;
	}

	public void setScreen_Length(Integer value) {
		this.screen_Length = value;
	}

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}
}
