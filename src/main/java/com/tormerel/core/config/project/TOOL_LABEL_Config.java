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

/**
 * label_STYLES is the only child element; the other settings are attributes, which propOrder does
 * not cover.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_label_", propOrder = {
        "label_STYLES"
})
@XmlRootElement(name = "TOOL_LABEL")
public class TOOL_LABEL_Config extends Tool_Base_Standard implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "LABEL_STYLE")
    protected List<LABEL_STYLE_Config> label_STYLES = new FixedList<LABEL_STYLE_Config>();
    // The adapter maps an anySimpleType attribute to Object, so callers must check the runtime
    // type.
    @XmlAttribute(name = "ref_layerid_mapping")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    @XmlAttribute(name = "multi_ly_sel")
    protected Boolean multi_Ly_Sel;
    @XmlAttribute(name = "label_splitter")
    protected String label_Splitter;
    @XmlAttribute(name = "show_fields_dialog")
    protected Boolean show_Fields_Dialog;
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
    @XmlAttribute(name = "show_styles_dialog")
    protected Boolean show_Styles_Dialog;

    /**
     * Gets the value of the label_STYLES property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the label_STYLES property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLABEL_STYLES().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LABEL_STYLE_Config }
     */
    public List<LABEL_STYLE_Config> getLABEL_STYLES() {
        // The list is recreated only if it was nulled, for example by deserialisation; the live
        // list is returned, so changes to it alter this object.
        if (label_STYLES == null) {
            label_STYLES = new FixedList<LABEL_STYLE_Config>();
        }
        return this.label_STYLES;
    }

    /**
     * Get the value of ref_Layerid_Mapping
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Set the value of ref_Layerid_Mapping
     */
    public void setRef_Layerid_Mapping(Object ref_Layerid_Mapping) {
        this.ref_Layerid_Mapping = ref_Layerid_Mapping;
    }

    /**
     * Get the value of multi_Ly_Sel
     */
    public boolean isMulti_Ly_Sel() {
        // An absent multi_ly_sel counts as true.
        if (multi_Ly_Sel == null) {
            return true;
        } else {
            return multi_Ly_Sel;
        }
    }

    /**
     * Set the value of multi_Ly_Sel
     */
    public void setMulti_Ly_Sel(Boolean multi_Ly_Sel) {
        this.multi_Ly_Sel = multi_Ly_Sel;
    }

    /**
     * Get the value of label_Splitter
     */
    public String getLabel_Splitter() {
        // An absent label_splitter defaults to a single space; an empty string in the XML is
        // stored and returned as empty, not replaced.
        if (label_Splitter == null) {
            return " ";
        } else {
            return label_Splitter;
        }
    }

    /**
     * Set the value of label_Splitter
     */
    public void setLabel_Splitter(String label_Splitter) {
        this.label_Splitter = label_Splitter;
    }

    /**
     * Get the value of show_Fields_Dialog
     */
    public boolean isShow_Fields_Dialog() {
        // The fields dialog is shown unless it is disabled explicitly.
        if (show_Fields_Dialog == null) {
            return true;
        } else {
            return show_Fields_Dialog;
        }
    }

    /**
     * Set the value of show_Fields_Dialog
     */
    public void setShow_Fields_Dialog(Boolean show_Fields_Dialog) {
        this.show_Fields_Dialog = show_Fields_Dialog;
    }

    /**
     * Get the value of label_Font
     */
    public Font_List getLabel_Font() {
        // An absent label_font defaults to Font_List.ARIAL.
        if (label_Font == null) {
            return Font_List.ARIAL;
        } else {
            return label_Font;
        }
    }

    /**
     * Set the value of label_Font
     */
    public void setLabel_Font(Font_List label_Font) {
        this.label_Font = label_Font;
    }

    /**
     * Get the value of label_Style
     */
    public Fontstyle_List getLabel_Style() {
        // An absent label_style defaults to Fontstyle_List.REGULAR.
        if (label_Style == null) {
            return Fontstyle_List.REGULAR;
        } else {
            return label_Style;
        }
    }

    /**
     * Set the value of label_Style
     */
    public void setLabel_Style(Fontstyle_List label_Style) {
        this.label_Style = label_Style;
    }

    /**
     * Get the value of label_Size
     */
    public BigInteger getLabel_Size() {
        // A new BigInteger of 10 is built on each call when label_size is absent; the result is
        // never stored.
        if (label_Size == null) {
            return new BigInteger("10");
        } else {
            return label_Size;
        }
    }

    /**
     * Set the value of label_Size
     */
    public void setLabel_Size(BigInteger label_Size) {
        this.label_Size = label_Size;
    }

    /**
     * Get the value of label_Text_Color
     */
    public String getLabel_Text_Color() {
        // Colours are kept as comma separated component strings, for example "0,0,0"; the format
        // is not checked here.
        if (label_Text_Color == null) {
            return "0,0,0";
        } else {
            return label_Text_Color;
        }
    }

    /**
     * Set the value of label_Text_Color
     */
    public void setLabel_Text_Color(String label_Text_Color) {
        this.label_Text_Color = label_Text_Color;
    }

    /**
     * Get the value of use_Background
     */
    public boolean isUse_Background() {
        if (use_Background == null) {
            return false;
        } else {
            return use_Background;
        }
    }

    /**
     * Set the value of use_Background
     */
    public void setUse_Background(Boolean use_Background) {
        this.use_Background = use_Background;
    }

    /**
     * Get the value of label_Text_Bgcolor
     */
    public String getLabel_Text_Bgcolor() {
        // The background colour default "235,242,249" applies whether or not use_background is
        // set.
        if (label_Text_Bgcolor == null) {
            return "235,242,249";
        } else {
            return label_Text_Bgcolor;
        }
    }

    /**
     * Set the value of label_Text_Bgcolor
     */

    public void setLabel_Text_Bgcolor(String label_Text_Bgcolor) {
        this.label_Text_Bgcolor = label_Text_Bgcolor;
    }

    /**
     * Get the value of scale_Text
     */
    public boolean isScale_Text() {
        if (scale_Text == null) {
            return false;
        } else {
            return scale_Text;
        }
    }

    /**
     * Set the value of scale_Text
     */
    public void setScale_Text(Boolean scale_Text) {
        this.scale_Text = scale_Text;
    }

    /**
     * Get the value of label_Line_Size
     */
    public BigInteger getLabel_Line_Size() {
        // An absent label_line_size is reported as 1.
        if (label_Line_Size == null) {
            return new BigInteger("1");
        } else {
            return label_Line_Size;
        }
    }

    /**
     * Set the value of label_Line_Size
     */
    public void setLabel_Line_Size(BigInteger label_Line_Size) {
        this.label_Line_Size = label_Line_Size;
    }

    /**
     * Get the value of label_Line_Color
     */
    public String getLabel_Line_Color() {
        if (label_Line_Color == null) {
            // An absent label_line_color defaults to "0,0,0", the same as the text colour.
            return "0,0,0";
        } else {
            return label_Line_Color;
        }
    }

    /**
     * Set the value of label_Line_Color
     */
    public void setLabel_Line_Color(String label_Line_Color) {
        this.label_Line_Color = label_Line_Color;
    }

    /**
     * Get the value of show_Styles_Dialog
     */
    public boolean isShow_Styles_Dialog() {
        // The styles dialog is shown unless it is disabled explicitly.
        if (show_Styles_Dialog == null) {
            return true;
        } else {
            return show_Styles_Dialog;
        }
    }

    /**
     * Set the value of show_Styles_Dialog
     */
    public void setShow_Styles_Dialog(Boolean show_Styles_Dialog) {
        this.show_Styles_Dialog = show_Styles_Dialog;
    }
}
