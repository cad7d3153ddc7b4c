/*
 * Carries the styling and measurement attributes of one MARKUP_ELEMENT plus an optional GEOMETRY
 * child and an optional MARKERS child of type Type_Gui5_Shape_Markers from the wogui_5 beans. JAXB
 * writes GEOMETRY before MARKERS, as propOrder fixes. Getters and setters pass values through
 * unchanged, except the four is readers, which turn a missing flag into false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MARKUP_ELEMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_element_client", propOrder = {"geometry", "markers"})
@XmlRootElement(name = "MARKUP_ELEMENT")
public class MARKUP_ELEMENT_Client implements Serializable {

	// Fixed serialization version; changing it makes instances serialized under the old value fail
	// to deserialize.
	private static final long serialVersionUID = 1L;

	// Strings such as dimension_mode and stroke_style are kept as free text; the bean does not map
	// them to enum values.
	@XmlAttribute(name = "dimension_mode")
	protected String dimension_Mode;
	@XmlAttribute(name = "fill_color")
	protected String fill_Color;
	// Boxed so an absent fill_opacity stays null; assigning getFill_Opacity() to an int unboxes it
	// and throws NullPointerException when it is null.
	@XmlAttribute(name = "fill_opacity")
	protected Integer fill_Opacity;
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	// Its XML form comes from the Type_Gui5_Shape_Markers binding; a null field writes no MARKERS
	// element.
	@XmlElement(name = "MARKERS")
	protected Type_Gui5_Shape_Markers markers;
	@XmlAttribute(name = "marker_symbol")
	protected String marker_Symbol;
	@XmlAttribute(name = "measure_bg_color")
	protected String measure_Bg_Color;
	@XmlAttribute(name = "measure_border_color")
	protected String measure_Border_Color;
	@XmlAttribute(name = "measure_text_color")
	protected String measure_Text_Color;
	// Double, like stroke_width, so fractional sizes such as 10.5 survive a round trip; absent
	// means null.
	@XmlAttribute(name = "measure_text_font_size")
	protected Double measure_Text_Font_Size;
	@XmlAttribute(name = "measure_text_font_type")
	protected String measure_Text_Font_Type;
	// The four show_ flags are Boolean so an absent attribute differs from false: null writes
	// nothing, while Boolean.FALSE writes "false".
	@XmlAttribute(name = "show_dimension")
	protected Boolean show_Dimension;
	@XmlAttribute(name = "show_dimension_partial")
	protected Boolean show_Dimension_Partial;
	@XmlAttribute(name = "show_subtotals")
	protected Boolean show_Subtotals;
	@XmlAttribute(name = "show_vertices")
	protected Boolean show_Vertices;
	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;
	@XmlAttribute(name = "stroke_opacity")
	protected Integer stroke_Opacity;
	@XmlAttribute(name = "stroke_style")
	protected String stroke_Style;
	@XmlAttribute(name = "stroke_width")
	protected Double stroke_Width;
	@XmlAttribute(name = "text_dimension")
	protected String text_Dimension;

	public String getDimension_Mode() {
		return dimension_Mode;
	}

	public void setDimension_Mode(String value) {
		this.dimension_Mode = value;
	}

	public String getFill_Color() {
		return fill_Color;
	}

	public void setFill_Color(String value) {
		this.fill_Color = value;
	}

	public Integer getFill_Opacity() {
		return fill_Opacity;
	}

	public void setFill_Opacity(Integer value) {
		this.fill_Opacity = value;
	}

	// Returns the stored geometry object, not a copy; edits to it reach the next marshal.
	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	// Returns null when MARKERS was absent from the parsed XML.
	public Type_Gui5_Shape_Markers getMARKERS() {
		return markers;
	}

	public void setMARKERS(Type_Gui5_Shape_Markers value) {
		this.markers = value;
	}

	public String getMarker_Symbol() {
		return marker_Symbol;
	}

	public void setMarker_Symbol(String value) {
		this.marker_Symbol = value;
	}

	public String getMeasure_Bg_Color() {
		return measure_Bg_Color;
	}

	public void setMeasure_Bg_Color(String value) {
		this.measure_Bg_Color = value;
	}

	public String getMeasure_Border_Color() {
		return measure_Border_Color;
	}

	public void setMeasure_Border_Color(String value) {
		this.measure_Border_Color = value;
	}

	public String getMeasure_Text_Color() {
		return measure_Text_Color;
	}

	public void setMeasure_Text_Color(String value) {
		this.measure_Text_Color = value;
	}

	public Double getMeasure_Text_Font_Size() {
		return measure_Text_Font_Size;
	}

	public void setMeasure_Text_Font_Size(Double value) {
		this.measure_Text_Font_Size = value;
	}

	public String getMeasure_Text_Font_Type() {
		return measure_Text_Font_Type;
	}

	public void setMeasure_Text_Font_Type(String value) {
		this.measure_Text_Font_Type = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Dimension() {
		return show_Dimension != null && show_Dimension;
	}

	// Passing null removes show_dimension from the output; isShow_Dimension then reports false.
	public void setShow_Dimension(Boolean value) {
		this.show_Dimension = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Dimension_Partial() {
		return show_Dimension_Partial != null && show_Dimension_Partial;
	}

	// Same null handling as setShow_Dimension, here for show_dimension_partial.
	public void setShow_Dimension_Partial(Boolean value) {
		this.show_Dimension_Partial = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Subtotals() {
		return show_Subtotals != null && show_Subtotals;
	}

	public void setShow_Subtotals(Boolean value) {
		this.show_Subtotals = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Vertices() {
		return show_Vertices != null && show_Vertices;
	}

	public void setShow_Vertices(Boolean value) {
		this.show_Vertices = value;
	}

	public String getStroke_Color() {
		return stroke_Color;
	}

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}

	public Integer getStroke_Opacity() {
		return stroke_Opacity;
	}

	public void setStroke_Opacity(Integer value) {
		this.stroke_Opacity = value;
	}

	public String getStroke_Style() {
		return stroke_Style;
	}

	public void setStroke_Style(String value) {
		this.stroke_Style = value;
	}

	// Returns null when stroke_width was absent; unboxing that into a double throws
	// NullPointerException.
	public Double getStroke_Width() {
		return stroke_Width;
	}

	public void setStroke_Width(Double value) {
		this.stroke_Width = value;
	}

	public String getText_Dimension() {
		return text_Dimension;
	}

	// Stores the text as given; JAXB escapes characters such as < and & when writing the
	// attribute.
	public void setText_Dimension(String value) {
		this.text_Dimension = value;
	}
}
