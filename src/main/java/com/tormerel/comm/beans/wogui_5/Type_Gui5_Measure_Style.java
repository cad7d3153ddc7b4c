/*
 * Holds the background and border settings that a markup style embeds: whether the background is
 * enabled, the background colour and the border colour. JAXB binds these fields directly and
 * writes them in the listed order.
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
@XmlType(name = "Type_Gui5_Measure_Style", propOrder = {"bg_Enabled", "bg_Color", "border_Color"})
public class Type_Gui5_Measure_Style extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A boxed Boolean has three states: true, false, or null. Null leaves the bg_enabled element
    // out of the XML entirely.
    @XmlElement(name = "bg_enabled")
    protected Boolean bg_Enabled;

    @XmlElement(name = "bg_color")
    protected String bg_Color;

    @XmlElement(name = "border_color")
    protected String border_Color;

    public void setBg_Enabled(Boolean value) {
        this.bg_Enabled = value;
    }

    public void setBg_Color(String value) {
        this.bg_Color = value;
    }

    public void setBorder_Color(String value) {
        this.border_Color = value;
    }

}
