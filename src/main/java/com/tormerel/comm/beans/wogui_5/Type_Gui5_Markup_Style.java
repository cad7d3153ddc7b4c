/*
 * Bundles the drawing settings of one markup style. These cover text length, font, style and size,
 * a background switch, line width, fill opacity, text scaling, a nested measure style, an
 * extcallid, four colours and a name. JAXB reads the fields directly and writes them in propOrder
 * sequence. Every field must appear in propOrder, so a new field also needs its name added there,
 * or JAXB rejects the class when it builds its context.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Markup_Style", propOrder = {"text_Length", "text_Font", "text_Style", "text_Size", "bg_Enabled", "line_Width", "fill_Opacity", "scale_Text", "measure_Style", "extcallid", "bg_Color", "fill_Color", "line_Color", "text_Color", "name"})
public class Type_Gui5_Markup_Style extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // All fields use boxed or reference types. A property left unset stays null and is omitted
    // from the XML instead of being written as 0 or false.
    @XmlElement(name = "text_length")
    protected Integer text_Length;

    @XmlElement(name = "text_font")
    protected String text_Font;

    @XmlElement(name = "text_style")
    protected String text_Style;

    @XmlElement(name = "text_size")
    protected Integer text_Size;

    @XmlElement(name = "bg_enabled")
    protected Boolean bg_Enabled;

    @XmlElement(name = "line_width")
    protected Integer line_Width;

    @XmlElement(name = "fill_opacity")
    protected Integer fill_Opacity;

    @XmlElement(name = "scale_text")
    protected Boolean scale_Text;

    // This nested bean is written as its own measure_style element, with bg_enabled, bg_color and
    // border_color as child elements in that order.
    @XmlElement(name = "measure_style")
    protected Type_Gui5_Measure_Style measure_Style;

    @XmlElement(name = "extcallid")
    protected String extcallid;

    // The colours are plain strings passed through unchanged. No colour format is parsed or
    // enforced in this class.
    @XmlElement(name = "bg_color")
    protected String bg_Color;

    @XmlElement(name = "fill_color")
    protected String fill_Color;

    @XmlElement(name = "line_color")
    protected String line_Color;

    @XmlElement(name = "text_color")
    protected String text_Color;

    @XmlElement(name = "name")
    protected String name;

    public void setText_Length(Integer value) {
        this.text_Length = value;
    }

    public void setText_Font(String value) {
        this.text_Font = value;
    }

    public void setText_Style(String value) {
        this.text_Style = value;
    }

    public void setText_Size(Integer value) {
        this.text_Size = value;
    }

    public void setBg_Enabled(Boolean value) {
        this.bg_Enabled = value;
    }

    public void setLine_Width(Integer value) {
        this.line_Width = value;
    }

    public void setFill_Opacity(Integer value) {
        this.fill_Opacity = value;
    }

    public void setScale_Text(Boolean value) {
        this.scale_Text = value;
    }

    // Stores the given reference without copying it. Later changes to that measure-style object
    // therefore show up when this markup style is marshalled.
    public void setMeasure_Style(Type_Gui5_Measure_Style value) {
        this.measure_Style = value;
    }

    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    public void setBg_Color(String value) {
        this.bg_Color = value;
    }

    public void setFill_Color(String value) {
        this.fill_Color = value;
    }

    public void setLine_Color(String value) {
        this.line_Color = value;
    }

    public void setText_Color(String value) {
        this.text_Color = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
