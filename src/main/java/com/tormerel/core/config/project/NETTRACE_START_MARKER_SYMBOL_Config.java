/*
 * Maps a NETTRACE_START_MARKER_SYMBOL element, which adds type and color attributes to the
 * Nettrace_Flag_Marker_Symbol_Type base. The getters fill in defaults, so a bare element still
 * gives a usable symbol.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_start_marker_symbol_type")
@XmlRootElement(name = "NETTRACE_START_MARKER_SYMBOL")
public class NETTRACE_START_MARKER_SYMBOL_Config
extends Nettrace_Flag_Marker_Symbol_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "type")
    protected Simplemarkertype_List type;
    @XmlAttribute(name = "color")
    protected String color;

    /**
     * Returns Simplemarkertype_List.SQUARE when the type attribute is absent or was reset to null.
     */
    public Simplemarkertype_List getType() {
        if (this.type == null) {
            return Simplemarkertype_List.SQUARE;
        }
        return this.type;
    }

    public void setType(Simplemarkertype_List value) {
        this.type = value;
    }

    /**
     * Falls back to the literal string 0,128,0. Any value that was set is returned as stored.
     */
    public String getColor() {
        if (this.color == null) {
            return "0,128,0";
        }
        return this.color;
    }

    public void setColor(String value) {
        this.color = value;
    }

}
