package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Definition which decorates markup shapes with specified color, size, weight etc.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "markup_Style_Name"})
@XmlRootElement(name = "MARKUP_STYLE")
public class MARKUP_STYLE_Config extends ProjectConfigParameter implements Serializable {

    // Shared serialVersionUID across the config classes; changing it invalidates previously
    // serialized objects.
    private static final long serialVersionUID = 44441L;

    // Required child element; it may still be null if the document omits it, since JAXB does not
    // validate by default.
    @XmlElement(name = "markup_style_name", required = true)
    protected Markup_Style_Name_Config markup_Style_Name;

    // BigInteger allows values beyond int range, so callers converting with intValue() can
    // silently truncate very large input.
    @XmlAttribute(name = "markup_textmaxlength")
    protected BigInteger markup_Textmaxlength;

    @XmlAttribute(name = "markup_font")
    protected Font_List markup_Font;

    @XmlAttribute(name = "markup_style")
    protected Fontstyle_List markup_Style;

    @XmlAttribute(name = "markup_size")
    protected BigInteger markup_Size;

    // Colors are stored as "R,G,B" strings, for example "255,0,0"; the format is not checked here.
    @XmlAttribute(name = "markup_text_color")
    protected String markup_Text_Color;

    @XmlAttribute(name = "use_background")
    protected Boolean use_Background;

    @XmlAttribute(name = "markup_text_bgcolor")
    protected String markup_Text_Bgcolor;

    @XmlAttribute(name = "markup_text_outlinecolor")
    protected String markup_Text_Outlinecolor;

    @XmlAttribute(name = "markup_line_size")
    protected BigInteger markup_Line_Size;

    @XmlAttribute(name = "markup_shape_color")
    protected String markup_Shape_Color;

    @XmlAttribute(name = "markup_fill_color")
    protected String markup_Fill_Color;

    // Absent transparency defaults to 50; no range is enforced on values that are supplied.
    @XmlAttribute(name = "markup_fill_color_transparency")
    protected BigInteger markup_Fill_Color_Transparency;

    @XmlAttribute(name = "measure_font")
    protected Font_List measure_Font;

    @XmlAttribute(name = "measure_style")
    protected Fontstyle_List measure_Style;

    @XmlAttribute(name = "measure_size")
    protected BigInteger measure_Size;

    @XmlAttribute(name = "measure_text_color")
    protected String measure_Text_Color;

    @XmlAttribute(name = "measure_use_background")
    protected Boolean measure_Use_Background;

    @XmlAttribute(name = "measure_text_bgcolor")
    protected String measure_Text_Bgcolor;

    @XmlAttribute(name = "measure_text_outlinecolor")
    protected String measure_Text_Outlinecolor;

    // Nullable Boolean; isScale_Text maps null to false.
    @XmlAttribute(name = "scale_text")
    protected Boolean scale_Text;

    @XmlAttribute(name = "extcallid")
    protected String extcallid;

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor
     *
     */
    public MARKUP_STYLE_Config() {
        super();
    }

    /**
     * Gets the value of the markup_Style_Name property.
     *
     * @return possible object is {@link Markup_Style_Name_Config }
     */
    public Markup_Style_Name_Config getMarkup_Style_Name() {
        return markup_Style_Name;
    }

    /**
     * Sets the value of the markup_Style_Name property.
     *
     * @param value allowed object is {@link Markup_Style_Name_Config }
     */
    public void setMarkup_Style_Name(Markup_Style_Name_Config value) {
        this.markup_Style_Name = value;
    }

    /**
     * Gets the value of the markup_Textmaxlength property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMarkup_Textmaxlength() {
        // A new BigInteger is built on every call when the attribute is absent, giving a default
        // maximum text length of 80.
        if (markup_Textmaxlength == null) {
            return new java.math.BigInteger("80");
        } else {
            return markup_Textmaxlength;
        }
    }

    /**
     * Sets the value of the markup_Textmaxlength property.
     *
     * allowed object is {@link BigInteger }
     */
    public void setMarkup_Textmaxlength(BigInteger value) {
        this.markup_Textmaxlength = value;
    }

    /**
     * Gets the value of the markup_Font property.
     *
     * possible object is {@link Font_List }
     */
    public Font_List getMarkup_Font() {
        // Markup and measure fonts default independently, both to ARIAL, so changing one default
        // does not affect the other.
        if (markup_Font == null) {
            return Font_List.ARIAL;
        } else {
            return markup_Font;
        }
    }

    /**
     * Sets the value of the markup_Font property.
     *
     * allowed object is {@link Font_List }
     */
    public void setMarkup_Font(Font_List value) {
        this.markup_Font = value;
    }

    /**
     * Gets the value of the markup_Style property.
     *
     * possible object is {@link Fontstyle_List }
     */
    public Fontstyle_List getMarkup_Style() {
        if (markup_Style == null) {
            return Fontstyle_List.REGULAR;
        } else {
            return markup_Style;
        }
    }

    /**
     * Sets the value of the markup_Style property.
     *
     * allowed object is {@link Fontstyle_List }
     */
    public void setMarkup_Style(Fontstyle_List value) {
        this.markup_Style = value;
    }

    /**
     * Gets the value of the markup_Size property.
     *
     * possible object is {@link BigInteger }
     */
    public BigInteger getMarkup_Size() {
        if (markup_Size == null) {
            return new java.math.BigInteger("10");
        } else {
            return markup_Size;
        }
    }

    /**
     * Sets the value of the markup_Size property.
     *
     * allowed object is {@link BigInteger }
     */
    public void setMarkup_Size(BigInteger value) {
        this.markup_Size = value;
    }

    /**
     * Gets the value of the markup_Text_Color property.
     *
     * possible object is {@link String }
     */
    public String getMarkup_Text_Color() {
        // Markup text color, shape color and measure text color all default to "255,0,0"; each
        // getter carries its own copy of the literal.
        if (markup_Text_Color == null) {
            return "255,0,0";
        } else {
            return markup_Text_Color;
        }
    }

    /**
     * Sets the value of the markup_Text_Color property.
     *
     * allowed object is {@link String }
     */
    public void setMarkup_Text_Color(String value) {
        this.markup_Text_Color = value;
    }

    /**
     * Gets the value of the use_Background property.
     *
     * possible object is {@link Boolean }
     */
    public boolean isUse_Background() {
        // Returns a primitive, so an absent use_background reads as false.
        if (use_Background == null) {
            return false;
        } else {
            return use_Background;
        }
    }

    /**
     * Sets the value of the use_Background property.
     *
     * allowed object is {@link Boolean }
     */
    public void setUse_Background(Boolean value) {
        this.use_Background = value;
    }

    /**
     * Gets the value of the markup_Text_Bgcolor property.
     *
     * possible object is {@link String }
     */
    public String getMarkup_Text_Bgcolor() {
        // Markup and measure backgrounds share the default "235,242,249", and their outlines share
        // "165,201,240"; keep the pairs in step if either changes.
        if (markup_Text_Bgcolor == null) {
            return "235,242,249";
        } else {
            return markup_Text_Bgcolor;
        }
    }

    /**
     * Sets the value of the markup_Text_Bgcolor property.
     *
     * allowed object is {@link String }
     */
    public void setMarkup_Text_Bgcolor(String value) {
        this.markup_Text_Bgcolor = value;
    }

    /**
     * Gets the value of the markup_Text_Outlinecolor property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMarkup_Text_Outlinecolor() {
        if (markup_Text_Outlinecolor == null) {
            return "165,201,240";
        } else {
            return markup_Text_Outlinecolor;
        }
    }

    /**
     * Sets the value of the markup_Text_Outlinecolor property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMarkup_Text_Outlinecolor(String value) {
        this.markup_Text_Outlinecolor = value;
    }

    /**
     * Gets the value of the markup_Line_Size property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMarkup_Line_Size() {
        // Default line size is 1 when the attribute is missing.
        if (markup_Line_Size == null) {
            return new java.math.BigInteger("1");
        } else {
            return markup_Line_Size;
        }
    }

    /**
     * Sets the value of the markup_Line_Size property.
     *
     * allowed object is {@link BigInteger }
     */
    public void setMarkup_Line_Size(BigInteger value) {
        this.markup_Line_Size = value;
    }

    /**
     * Gets the value of the markup_Shape_Color property.
     *
     * possible object is {@link String }
     */
    public String getMarkup_Shape_Color() {
        if (markup_Shape_Color == null) {
            return "255,0,0";
        } else {
            return markup_Shape_Color;
        }
    }

    /**
     * Sets the value of the markup_Shape_Color property.
     *
     * allowed object is {@link String }
     */
    public void setMarkup_Shape_Color(String value) {
        this.markup_Shape_Color = value;
    }

    /**
     * Gets the value of the markup_Fill_Color property.
     *
     * possible  object is {@link String }
     */
    public String getMarkup_Fill_Color() {
        // Fill color defaults to "51,51,51" and is combined with the transparency value from
        // getMarkup_Fill_Color_Transparency.
        if (markup_Fill_Color == null) {
            return "51,51,51";
        } else {
            return markup_Fill_Color;
        }
    }

    /**
     * Sets the value of the markup_Fill_Color property.
     *
     * allowed object is {@link String }
     */
    public void setMarkup_Fill_Color(String value) {
        this.markup_Fill_Color = value;
    }

    /**
     * Gets the value of the markup_Fill_Color_Transparency property.
     *
     * possible object is {@link BigInteger }
     */
    public BigInteger getMarkup_Fill_Color_Transparency() {
        if (markup_Fill_Color_Transparency == null) {
            return new java.math.BigInteger("50");
        } else {
            return markup_Fill_Color_Transparency;
        }
    }

    /**
     * Sets the value of the markup_Fill_Color_Transparency property.
     *
     * allowed object is {@link BigInteger }
     */
    public void setMarkup_Fill_Color_Transparency(BigInteger value) {
        this.markup_Fill_Color_Transparency = value;
    }

    /**
     * Gets the value of the measure_Font property.
     *
     * possible object is {@link Font_List }
     */
    public Font_List getMeasure_Font() {
        if (measure_Font == null) {
            return Font_List.ARIAL;
        } else {
            return measure_Font;
        }
    }

    /**
     * Sets the value of the measure_Font property.
     *
     * allowed object is {@link Font_List }
     */
    public void setMeasure_Font(Font_List value) {
        this.measure_Font = value;
    }

    /**
     * Gets the value of the measure_Style property.
     *
     * possible object is {@link Fontstyle_List }
     */
    public Fontstyle_List getMeasure_Style() {
        if (measure_Style == null) {
            return Fontstyle_List.REGULAR;
        } else {
            return measure_Style;
        }
    }

    /**
     * Sets the value of the measure_Style property.
     *
     * allowed object is {@link Fontstyle_List }
     */
    public void setMeasure_Style(Fontstyle_List value) {
        this.measure_Style = value;
    }

    /**
     * Gets the value of the measure_Size property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMeasure_Size() {
        // Measure text size defaults to 10, matching the markup size default.
        if (measure_Size == null) {
            return new java.math.BigInteger("10");
        } else {
            return measure_Size;
        }
    }

    /**
     * Sets the value of the measure_Size property.
     *
     * allowed object is {@link BigInteger }
     */
    public void setMeasure_Size(BigInteger value) {
        this.measure_Size = value;
    }

    /**
     * Gets the value of the measure_Text_Color property.
     *
     * @return possible object is {@link String }
     */
    public String getMeasure_Text_Color() {
        if (measure_Text_Color == null) {
            return "255,0,0";
        } else {
            return measure_Text_Color;
        }
    }

    /**
     * Sets the value of the measure_Text_Color property.
     *
     * allowed object is {@link String }
     */
    public void setMeasure_Text_Color(String value) {
        this.measure_Text_Color = value;
    }

    /**
     * Gets the value of the measure_Use_Background property.
     *
     * possible object is {@link Boolean }
     *
     */
    public boolean isMeasure_Use_Background() {
        if (measure_Use_Background == null) {
            return false;
        } else {
            return measure_Use_Background;
        }
    }

    /**
     * Sets the value of the measure_Use_Background property.
     *
     * allowed object is {@link Boolean }
     */
    public void setMeasure_Use_Background(Boolean value) {
        this.measure_Use_Background = value;
    }

    /**
     * Gets the value of the measure_Text_Bgcolor property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMeasure_Text_Bgcolor() {
        if (measure_Text_Bgcolor == null) {
            return "235,242,249";
        } else {
            return measure_Text_Bgcolor;
        }
    }

    /**
     * Sets the value of the measure_Text_Bgcolor property.
     *
     * allowed object is {@link String }
     *
     */
    public void setMeasure_Text_Bgcolor(String value) {
        this.measure_Text_Bgcolor = value;
    }

    /**
     * Gets the value of the measure_Text_Outlinecolor property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMeasure_Text_Outlinecolor() {
        if (measure_Text_Outlinecolor == null) {
            return "165,201,240";
        } else {
            return measure_Text_Outlinecolor;
        }
    }

    /**
     * Sets the value of the measure_Text_Outlinecolor property.
     *
     * allowed object is {@link String }
     *
     */
    public void setMeasure_Text_Outlinecolor(String value) {
        this.measure_Text_Outlinecolor = value;
    }

    /**
     * Gets the value of the scale_Text property.
     *
     *  possible object is {@link Boolean }
     *
     */
    public boolean isScale_Text() {
        if (scale_Text == null) {
            return false;
        } else {
            return scale_Text;
        }
    }

    /**
     * Sets the value of the scale_Text property.
     *
     * allowed object is {@link Boolean }
     *
     */
    public void setScale_Text(Boolean value) {
        this.scale_Text = value;
    }

    /**
     * Gets the value of the extcallid property.
     *
     * possible object is {@link String }
     *
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     *
     * allowed object is {@link String }
     *
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     *  @return possible object is {@link Long }
     *
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * allowed object is {@link Long }
     *
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
