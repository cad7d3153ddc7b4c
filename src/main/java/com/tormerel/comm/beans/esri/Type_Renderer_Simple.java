/*
 * Holds a label, a renderer type and a symbol for JAXB binding on top of Type_Renderer_Void_Syn.
 * The label is read through a getter, while the type and symbol are set through setters.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.ssc.Type_Renderer_Void_Syn;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Renderer_Simple", propOrder = {"label", "type", "symbol"})
public class Type_Renderer_Simple extends Type_Renderer_Void_Syn implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    // An Enum_Renderer_Type here, whereas Type_Renderer_Unique keeps its type as a plain String.
    @XmlElement(name = "type")
    protected Enum_Renderer_Type type;

    @XmlElement(name = "symbol")
    protected Type_Symbol symbol;

    public String getLabel() {
        return label;
    }

    public void setType(Enum_Renderer_Type value) {
        this.type = value;
    }

    // Stores the reference passed in, not a copy.
    public void setSymbol(Type_Symbol value) {
        this.symbol = value;
    }

}
