/*
 * Holds the settings of a multi-feature labelling tool as read from and written to a
 * TOOL_MULTIFEATURE_LABEL XML element. It adds a list of LABEL_STYLE children and a set of
 * attributes to what Tool_Base_Standard carries. JAXB binds the fields directly, so an attribute
 * missing from the XML leaves its field null, and it stays out of the output when written back.
 * Most getters turn a null field into a fixed default, so callers get a value while the stored
 * document stays sparse. Passing null to one of those setters brings the default back.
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_multifeature_label", propOrder = { "label_STYLES" })
@XmlRootElement(name = "TOOL_MULTIFEATURE_LABEL")
public class TOOL_MULTIFEATURE_LABEL_Config extends Tool_Base_Standard implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	// Binds every LABEL_STYLE child in document order. The field starts as an empty list, so a
	// document with no such children still gives an empty list rather than null.
	@XmlElement(name = "LABEL_STYLE")
	protected List<LABEL_STYLE_Config> label_STYLES = new FixedList<LABEL_STYLE_Config>();
	// The schema type is anySimpleType, so the object held here is whatever AnySimpleTypeAdapter
	// produces. Its getter and setter apply no default, and a missing attribute reads as null.
	@XmlAttribute(name = "ref_layerid_mapping")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
	@XmlAttribute(name = "label_splitter")
	protected String label_Splitter;
	@XmlAttribute(name = "show_fields_dialog")
	protected Boolean show_Fields_Dialog;
	@XmlAttribute(name = "show_styles_dialog")
	protected Boolean show_Styles_Dialog;
	@XmlAttribute(name = "label_font")
	protected Font_List label_Font;
	@XmlAttribute(name = "label_style")
	protected Fontstyle_List label_Style;
	@XmlAttribute(name = "label_size")
	protected BigInteger label_Size;
	@XmlAttribute(name = "label_text_color")
	protected String label_Text_Color;
	@XmlAttribute(name = "use_background")
	protected Boolean use_Background;
	@XmlAttribute(name = "label_text_bgcolor")
	protected String label_Text_Bgcolor;
	@XmlAttribute(name = "scale_text")
	protected Boolean scale_Text;
	@XmlAttribute(name = "label_line_size")
	protected BigInteger label_Line_Size;
	@XmlAttribute(name = "label_line_color")
	protected String label_Line_Color;
	@XmlAttribute(name = "label_rotation")
	protected Multifeature_Label_Rotation_List label_Rotation;

	// Returns the stored list itself, not a copy, so callers add or remove styles through it.
	// There is no setter. The null check recreates an empty list if the field was cleared.
	public List<LABEL_STYLE_Config> getLABEL_STYLES() {
		if (label_STYLES == null) {
			label_STYLES = new FixedList<LABEL_STYLE_Config>();
		}
		return label_STYLES;
	}

	
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

	
	// A missing label_splitter falls back to a single space. An empty string from the XML is not
	// null and is returned as it is.
	public String getLabel_Splitter() {
		if (label_Splitter == null) {
			return " ";
		} else {
			return label_Splitter;
		}
	}

	
	public void setLabel_Splitter(String value) {
		this.label_Splitter = value;
	}

	
	// Unboxes the stored Boolean. Null means the attribute was absent and yields true, so this
	// reports true unless the XML sets false.
	public boolean isShow_Fields_Dialog() {
		if (show_Fields_Dialog == null) {
			return true;
		} else {
			return show_Fields_Dialog;
		}
	}

	
	public void setShow_Fields_Dialog(Boolean value) {
		this.show_Fields_Dialog = value;
	}

	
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

	
	public Font_List getLabel_Font() {
		if (label_Font == null) {
			return Font_List.ARIAL;
		} else {
			return label_Font;
		}
	}

	
	public void setLabel_Font(Font_List value) {
		this.label_Font = value;
	}

	
	public Fontstyle_List getLabel_Style() {
		if (label_Style == null) {
			return Fontstyle_List.REGULAR;
		} else {
			return label_Style;
		}
	}

	
	public void setLabel_Style(Fontstyle_List value) {
		this.label_Style = value;
	}

	
	// When the attribute is absent, a new BigInteger of 10 is built on every call. No range check
	// is applied, so zero or negative sizes from the XML pass through unchanged.
	public BigInteger getLabel_Size() {
		if (label_Size == null) {
			return (new BigInteger("10"));
		} else {
			return label_Size;
		}
	}

	
	public void setLabel_Size(BigInteger value) {
		this.label_Size = value;
	}

	
	// Colours are kept as comma-separated strings and returned without parsing. An absent text
	// colour gives the same "0,0,0" default as the line colour below.
	public String getLabel_Text_Color() {
		if (label_Text_Color == null) {
			return "0,0,0";
		} else {
			return label_Text_Color;
		}
	}

	
	public void setLabel_Text_Color(String value) {
		this.label_Text_Color = value;
	}

	
	// Unlike most flags in this class, this one reads false unless the XML sets it. The background
	// colour getter below returns its value regardless of this flag.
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

	
	public String getLabel_Text_Bgcolor() {
		if (label_Text_Bgcolor == null) {
			return "235,242,249";
		} else {
			return label_Text_Bgcolor;
		}
	}

	
	public void setLabel_Text_Bgcolor(String value) {
		this.label_Text_Bgcolor = value;
	}

	
	public boolean isScale_Text() {
		if (scale_Text == null) {
			return true;
		} else {
			return scale_Text;
		}
	}

	
	public void setScale_Text(Boolean value) {
		this.scale_Text = value;
	}

	
	// An absent label_line_size yields a new BigInteger of 1 on each call, again without a range
	// check.
	public BigInteger getLabel_Line_Size() {
		if (label_Line_Size == null) {
			return (new BigInteger("1"));
		} else {
			return label_Line_Size;
		}
	}

	
	public void setLabel_Line_Size(BigInteger value) {
		this.label_Line_Size = value;
	}

	
	public String getLabel_Line_Color() {
		if (label_Line_Color == null) {
			return "0,0,0";
		} else {
			return label_Line_Color;
		}
	}

	
	public void setLabel_Line_Color(String value) {
		this.label_Line_Color = value;
	}

	
	// An absent label_rotation yields the enum constant named here. The field itself stays null
	// until a setter stores a value.
	public Multifeature_Label_Rotation_List getLabel_Rotation() {
		if (label_Rotation == null) {
			return Multifeature_Label_Rotation_List.PARALLEL___TO___FIRST___FEATURE____WITH___RESPECT___TO___DIRECTION___OF___CUT___LINE__;
		} else {
			return label_Rotation;
		}
	}

	
	public void setLabel_Rotation(Multifeature_Label_Rotation_List value) {
		this.label_Rotation = value;
	}

}
