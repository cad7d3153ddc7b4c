/*
 * Describes the markup tool as a TOOL_MARKUP element. It adds seven optional attributes to those
 * it inherits from Tool_Measure_With_Background. The own fields are set through setters and read
 * by JAXB from the fields. Any left null are omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_MARKUP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_markup_client")
@XmlRootElement(name = "TOOL_MARKUP")
public class TOOL_MARKUP_Client extends Tool_Measure_With_Background implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The colours are plain strings, written as given. No colour format is checked here.
	 */
	@XmlAttribute(name = "markup_fill_color")
	protected String markup_Fill_Color;
	/**
	 * BigInteger maps to xs:integer. No range is enforced, so values outside any expected
	 * transparency scale are written unchanged.
	 */
	@XmlAttribute(name = "markup_fill_color_transparency")
	protected BigInteger markup_Fill_Color_Transparency;
	@XmlAttribute(name = "markup_line_size")
	protected BigInteger markup_Line_Size;
	@XmlAttribute(name = "markup_shape_color")
	protected String markup_Shape_Color;
	/**
	 * These three flags are boxed, so each can be true, false or null, and null drops the
	 * attribute.
	 */
	@XmlAttribute(name = "ortho_measure_support")
	protected Boolean ortho_Measure_Support;
	@XmlAttribute(name = "show_overall_length")
	protected Boolean show_Overall_Length;
	@XmlAttribute(name = "show_styles_dialog")
	protected Boolean show_Styles_Dialog;

	public void setMarkup_Fill_Color(String value) {
		this.markup_Fill_Color = value;
	}

	public void setMarkup_Fill_Color_Transparency(BigInteger value) {
		this.markup_Fill_Color_Transparency = value;
	}

	public void setMarkup_Line_Size(BigInteger value) {
		this.markup_Line_Size = value;
	}

	public void setMarkup_Shape_Color(String value) {
		this.markup_Shape_Color = value;
	}

	public void setOrtho_Measure_Support(Boolean value) {
		this.ortho_Measure_Support = value;
	}

	public void setShow_Overall_Length(Boolean value) {
		this.show_Overall_Length = value;
	}

	public void setShow_Styles_Dialog(Boolean value) {
		this.show_Styles_Dialog = value;
	}
}
