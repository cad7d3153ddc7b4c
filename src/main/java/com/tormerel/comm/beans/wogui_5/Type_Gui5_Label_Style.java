/*
 * Collects a label style's text, background and line settings plus its name as a JAXB-bound bean,
 * written in propOrder sequence with name last. Every member has only a setter, and field access
 * lets JAXB marshal them anyway; any member left null is omitted.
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
@XmlType(name = "Type_Gui5_Label_Style", propOrder = {"text_Font", "text_Style", "text_Size", "text_Color", "bg_Color", "bg_Enabled", "line_Width", "line_Color", "scale_Text", "name"})
public class Type_Gui5_Label_Style extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "text_font")
    protected String text_Font;

    @XmlElement(name = "text_style")
    protected String text_Style;

    // Boxed, so an unset size stays null and is left out rather than written as 0; line_Width
    // behaves the same way.
    @XmlElement(name = "text_size")
    protected Integer text_Size;

    // Colours are kept as plain strings. This class applies no format check, so whatever is set is
    // written as-is.
    @XmlElement(name = "text_color")
    protected String text_Color;

    @XmlElement(name = "bg_color")
    protected String bg_Color;

    // This flag and scale_Text are boxed, letting null mean unset as distinct from false.
    @XmlElement(name = "bg_enabled")
    protected Boolean bg_Enabled;

    @XmlElement(name = "line_width")
    protected Integer line_Width;

    @XmlElement(name = "line_color")
    protected String line_Color;

    @XmlElement(name = "scale_text")
    protected Boolean scale_Text;

    // The last element in propOrder, so it follows every style setting in the XML.
    @XmlElement(name = "name")
    protected String name;

    public void setText_Font(String value) {
        this.text_Font = value;
    }

    public void setText_Style(String value) {
        this.text_Style = value;
    }

    public void setText_Size(Integer value) {
        this.text_Size = value;
    }

    public void setText_Color(String value) {
        this.text_Color = value;
    }

    public void setBg_Color(String value) {
        this.bg_Color = value;
    }

    public void setBg_Enabled(Boolean value) {
        this.bg_Enabled = value;
    }

    public void setLine_Width(Integer value) {
        this.line_Width = value;
    }

    public void setLine_Color(String value) {
        this.line_Color = value;
    }

    public void setScale_Text(Boolean value) {
        this.scale_Text = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
