/*
 * Holds the XML-bound settings of the markup tool: a list of MARKUP_STYLE child elements plus many
 * optional attributes for text, shapes, fill and measure labels. JAXB fills the fields directly.
 * Each getter turns a null field, meaning a missing attribute, into a fixed default without
 * storing it, so a round trip writes only the values that were present or explicitly set. Boolean
 * fields are boxed so that null can be kept apart from false, while their getters return primitive
 * booleans. Colours are plain comma-separated strings and are not parsed or checked here.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names only markup_STYLES because it is the one child element. Attributes carry no
 * order in XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_markup_", propOrder = { "markup_STYLES", })
@XmlRootElement(name = "TOOL_MARKUP")
public class TOOL_MARKUP_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Starts non-null so that callers of getMARKUP_STYLES can add to it before any unmarshalling
	// takes place.
	@XmlElement(name = "MARKUP_STYLE")
	protected List<MARKUP_STYLE_Config> markup_STYLES = new FixedList<MARKUP_STYLE_Config>();
	@XmlAttribute(name = "ortho_measure_support")
	protected Boolean ortho_Measure_Support;
	@XmlAttribute(name = "markup_textmaxlength")
	protected BigInteger markup_Textmaxlength;
	@XmlAttribute(name = "markup_font")
	protected Font_List markup_Font;
	@XmlAttribute(name = "markup_style")
	protected Fontstyle_List markup_Style;
	@XmlAttribute(name = "markup_size")
	protected BigInteger markup_Size;
	@XmlAttribute(name = "markup_text_color")
	protected String markup_Text_Color;
	@XmlAttribute(name = "use_background")
	protected Boolean use_Background;
	@XmlAttribute(name = "markup_text_bgcolor")
	protected String markup_Text_Bgcolor;
	@XmlAttribute(name = "markup_text_outlinecolor")
	protected String markup_Text_Outlinecolor;
	@XmlAttribute(name = "scale_text")
	protected Boolean scale_Text;
	@XmlAttribute(name = "markup_line_size")
	protected BigInteger markup_Line_Size;
	@XmlAttribute(name = "markup_shape_color")
	protected String markup_Shape_Color;
	@XmlAttribute(name = "markup_fill_color")
	protected String markup_Fill_Color;
	@XmlAttribute(name = "markup_fill_color_transparency")
	protected BigInteger markup_Fill_Color_Transparency;
	@XmlAttribute(name = "show_styles_dialog")
	protected Boolean show_Styles_Dialog;
	@XmlAttribute(name = "markup_editpassed")
	protected Boolean markup_Editpassed;
	@XmlAttribute(name = "measure_use_background")
	protected Boolean measure_Use_Background;
	@XmlAttribute(name = "measure_text_bgcolor")
	protected String measure_Text_Bgcolor;
	@XmlAttribute(name = "provide_selection")
	protected Boolean provide_Selection;
	@XmlAttribute(name = "use_selection")
	protected Boolean use_Selection;

	// Returns the field itself rather than a copy, and there is no setter, so callers change the
	// styles by mutating this list. A null field, which can arise if the field is assigned
	// directly, is replaced with a new empty FixedList before it is returned.
	public List<MARKUP_STYLE_Config> getMARKUP_STYLES() {
		if (markup_STYLES == null) {
			markup_STYLES = new FixedList<MARKUP_STYLE_Config>();
		}
		return this.markup_STYLES;
	}

	// Unboxes the stored Boolean. A missing attribute reads as false.
	public boolean isOrtho_Measure_Support() {
		if (ortho_Measure_Support == null) {
			return false;
		} else {
			return ortho_Measure_Support;
		}
	}

	public void setOrtho_Measure_Support(Boolean value) {
		this.ortho_Measure_Support = value;
	}

	// Defaults to 80 when the attribute is absent. Nothing here compares it with the length of any
	// text.
	public BigInteger getMarkup_Textmaxlength() {
		if (markup_Textmaxlength == null) {
			return new BigInteger("80");
		} else {
			return markup_Textmaxlength;
		}
	}

	public void setMarkup_Textmaxlength(BigInteger value) {
		this.markup_Textmaxlength = value;
	}

	// Falls back to Font_List.ARIAL when no font attribute was given.
	public Font_List getMarkup_Font() {
		if (markup_Font == null) {
			return Font_List.ARIAL;
		} else {
			return markup_Font;
		}
	}

	public void setMarkup_Font(Font_List value) {
		this.markup_Font = value;
	}

	public Fontstyle_List getMarkup_Style() {
		if (markup_Style == null) {
			return Fontstyle_List.REGULAR;
		} else {
			return markup_Style;
		}
	}

	public void setMarkup_Style(Fontstyle_List value) {
		this.markup_Style = value;
	}

	// Defaults to 10 when unset. Any BigInteger is accepted, including zero or negative values.
	public BigInteger getMarkup_Size() {
		if (markup_Size == null) {
			return new BigInteger("10");
		} else {
			return markup_Size;
		}
	}

	public void setMarkup_Size(BigInteger value) {
		this.markup_Size = value;
	}

	// When unset it returns the same triple that getMarkup_Shape_Color uses as its default, but
	// the two fields are stored and set separately.
	public String getMarkup_Text_Color() {
		if (markup_Text_Color == null) {
			return "255,0,0";
		} else {
			return markup_Text_Color;
		}
	}

	public void setMarkup_Text_Color(String value) {
		this.markup_Text_Color = value;
	}

	public boolean isUse_Background() {
		if (use_Background == null) {
			return false;
		} else {
			return use_Background;
		}
	}

	public void setUse_Background(Boolean value) {
		this.use_Background = value;
	}

	// Shares its default triple with getMeasure_Text_Bgcolor. The markup and measure background
	// settings are independent fields, and changing one does not affect the other.
	public String getMarkup_Text_Bgcolor() {
		if (markup_Text_Bgcolor == null) {
			return "235,242,249";
		} else {
			return markup_Text_Bgcolor;
		}
	}

	public void setMarkup_Text_Bgcolor(String value) {
		this.markup_Text_Bgcolor = value;
	}

	// Returns a fixed triple when no outline colour attribute is present. The string is passed
	// through as stored.
	public String getMarkup_Text_Outlinecolor() {
		if (markup_Text_Outlinecolor == null) {
			return "165,201,240";
		} else {
			return markup_Text_Outlinecolor;
		}
	}

	public void setMarkup_Text_Outlinecolor(String value) {
		this.markup_Text_Outlinecolor = value;
	}

	public boolean isScale_Text() {
		if (scale_Text == null) {
			return false;
		} else {
			return scale_Text;
		}
	}

	public void setScale_Text(Boolean value) {
		this.scale_Text = value;
	}

	// Defaults to 1 when the attribute is missing.
	public BigInteger getMarkup_Line_Size() {
		if (markup_Line_Size == null) {
			return new BigInteger("1");
		} else {
			return markup_Line_Size;
		}
	}

	public void setMarkup_Line_Size(BigInteger value) {
		this.markup_Line_Size = value;
	}

	public String getMarkup_Shape_Color() {
		if (markup_Shape_Color == null) {
			return "255,0,0";
		} else {
			return markup_Shape_Color;
		}
	}

	public void setMarkup_Shape_Color(String value) {
		this.markup_Shape_Color = value;
	}

	public String getMarkup_Fill_Color() {
		if (markup_Fill_Color == null) {
			return "51,51,51";
		} else {
			return markup_Fill_Color;
		}
	}

	public void setMarkup_Fill_Color(String value) {
		this.markup_Fill_Color = value;
	}

	// Defaults to 50 when unset, the same fallback number that the map overlay tool uses for its
	// size.
	public BigInteger getMarkup_Fill_Color_Transparency() {
		if (markup_Fill_Color_Transparency == null) {
			return new BigInteger("50");
		} else {
			return markup_Fill_Color_Transparency;
		}
	}

	public void setMarkup_Fill_Color_Transparency(BigInteger value) {
		this.markup_Fill_Color_Transparency = value;
	}

	// This is the only boolean in the class that defaults to true. A missing attribute therefore
	// enables it, and to disable it the value must be set to false explicitly.
	public boolean isShow_Styles_Dialog() {
		if (show_Styles_Dialog == null) {
			return true;
		} else {
			return show_Styles_Dialog;
		}
	}

	public void setShow_Styles_Dialog(Boolean value) {
		this.show_Styles_Dialog = value;
	}

	public boolean isMarkup_Editpassed() {
		if (markup_Editpassed == null) {
			return false;
		} else {
			return markup_Editpassed;
		}
	}

	public void setMarkup_Editpassed(Boolean value) {
		this.markup_Editpassed = value;
	}

	// Kept separate from isUse_Background, and each defaults to false on its own.
	public boolean isMeasure_Use_Background() {
		if (measure_Use_Background == null) {
			return false;
		} else {
			return measure_Use_Background;
		}
	}

	public void setMeasure_Use_Background(Boolean value) {
		this.measure_Use_Background = value;
	}

	public String getMeasure_Text_Bgcolor() {
		if (measure_Text_Bgcolor == null) {
			return "235,242,249";
		} else {
			return measure_Text_Bgcolor;
		}
	}

	public void setMeasure_Text_Bgcolor(String value) {
		this.measure_Text_Bgcolor = value;
	}

	// Both selection flags default to false, and the code does not link provide_Selection to
	// use_Selection.
	public boolean isProvide_Selection() {
		if (provide_Selection == null) {
			return false;
		} else {
			return provide_Selection;
		}
	}

	public void setProvide_Selection(Boolean value) {
		this.provide_Selection = value;
	}

	public boolean isUse_Selection() {
		if (use_Selection == null) {
			return false;
		} else {
			return use_Selection;
		}
	}

	public void setUse_Selection(Boolean value) {
		this.use_Selection = value;
	}
}
