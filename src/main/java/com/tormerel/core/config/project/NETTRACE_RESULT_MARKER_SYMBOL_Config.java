/*
 * Maps a NETTRACE_RESULT_MARKER_SYMBOL element, which adds type and color attributes to the
 * Nettrace_Flag_Marker_Symbol_Type base. The getters return fixed defaults whenever an attribute
 * is missing.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_result_marker_symbol_type")
@XmlRootElement(name = "NETTRACE_RESULT_MARKER_SYMBOL")
public class NETTRACE_RESULT_MARKER_SYMBOL_Config
extends Nettrace_Flag_Marker_Symbol_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "type")
    protected Simplemarkertype_List type;
    @XmlAttribute(name = "color")
    protected String color;

    /**
     * Returns Simplemarkertype_List.DIAMOND when the type attribute is absent or was set to null.
     */
    public Simplemarkertype_List getType() {
        if (this.type == null) {
            return Simplemarkertype_List.DIAMOND;
        }
        return this.type;
    }

    public void setType(Simplemarkertype_List value) {
        this.type = value;
    }

    /**
     * Falls back to the literal string 0,0,255. Any explicit value is passed through without
     * validation.
     */
    public String getColor() {
        if (this.color == null) {
            return "0,0,255";
        }
        return this.color;
    }

    public void setColor(String value) {
        this.color = value;
    }

}
