/*
 * Maps a NETTRACE_BARRIER_MARKER_SYMBOL element, which adds type and color attributes to the
 * shared Nettrace_Flag_Marker_Symbol_Type base. The getters supply defaults, so a bare element
 * still yields a complete symbol description.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_barrier_marker_symbol_type")
@XmlRootElement(name = "NETTRACE_BARRIER_MARKER_SYMBOL")
public class NETTRACE_BARRIER_MARKER_SYMBOL_Config
extends Nettrace_Flag_Marker_Symbol_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "type")
    protected Simplemarkertype_List type;
    @XmlAttribute(name = "color")
    protected String color;

    /**
     * Returns Simplemarkertype_List.X when the type attribute is absent or was reset to null.
     */
    public Simplemarkertype_List getType() {
        if (this.type == null) {
            return Simplemarkertype_List.X;
        }
        return this.type;
    }

    public void setType(Simplemarkertype_List value) {
        this.type = value;
    }

    /**
     * Falls back to the literal comma-separated string 255,0,0. Any value that was set is returned
     * unchanged, without parsing or checks.
     */
    public String getColor() {
        if (this.color == null) {
            return "255,0,0";
        }
        return this.color;
    }

    public void setColor(String value) {
        this.color = value;
    }

}
