/*
 * Extends the dynamic-layer bean with its own style and syn identifiers, a scale range, a
 * selection symbol and a style error. JAXB writes the inherited superclass elements first, then
 * these in propOrder sequence. Every field except the style error has both a getter and a setter.
 * The style error has only a getter, so it is filled only by unmarshalling. All values are object
 * types, so an element missing from the XML reads back as null.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.esri.Type_Error;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Dynamic_Layer_Syn", propOrder = {"style_Id", "syn_Type", "syn_Id", "minScale", "maxScale", "selection_Symbol", "style_Error"})
public class Type_Dynamic_Layer_Syn extends Type_Dynamic_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "style_id")
    protected String style_Id;

    @XmlElement(name = "syn_type")
    protected String syn_Type;

    @XmlElement(name = "syn_id")
    protected String syn_Id;

    // Boxed Double, so null means the element was absent, which differs from a scale of zero. The
    // code does not check that minScale and maxScale are ordered.
    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "selection_symbol")
    protected String selection_Symbol;

    // Has no setter, so Java code cannot fill it. Only unmarshalled XML sets it, and it stays null
    // when no style_error element was sent.
    @XmlElement(name = "style_error")
    protected Type_Error style_Error;

    public String getStyle_Id() {
        return style_Id;
    }

    public void setStyle_Id(String value) {
        this.style_Id = value;
    }

    public String getSyn_Type() {
        return syn_Type;
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

    public String getSyn_Id() {
        return syn_Id;
    }

    public void setSyn_Id(String value) {
        this.syn_Id = value;
    }

    public Double getMinScale() {
        return minScale;
    }

    public void setMinScale(Double value) {
        this.minScale = value;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(Double value) {
        this.maxScale = value;
    }

    public String getSelection_Symbol() {
        return selection_Symbol;
    }

    public void setSelection_Symbol(String value) {
        this.selection_Symbol = value;
    }

    public Type_Error getStyle_Error() {
        return style_Error;
    }

}
