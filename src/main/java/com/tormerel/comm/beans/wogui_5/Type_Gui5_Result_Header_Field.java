/*
 * Describes one column of a result header: an attribute type, alias, name, header flag, length and
 * a nested Type_Gui5_Result_Header_Field_Extapp. JAXB marshals each as its own element in
 * propOrder order.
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
@XmlType(name = "Type_Gui5_Result_Header_Field", propOrder = {"type", "alias", "name", "use_Result_Header", "length", "extapp"})
public class Type_Gui5_Result_Header_Field extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Gui5_Attribute_Type type;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "use_result_header")
    protected Boolean use_Result_Header;

    // Integer wrapper, so an unset length stays null and is not written, which is distinct from a
    // length of zero.
    @XmlElement(name = "length")
    protected Integer length;

    @XmlElement(name = "extapp")
    protected Type_Gui5_Result_Header_Field_Extapp extapp;

    public void setType(Enum_Gui5_Attribute_Type value) {
        this.type = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setUse_Result_Header(Boolean value) {
        this.use_Result_Header = value;
    }

    public void setLength(Integer value) {
        this.length = value;
    }

    // Stores the nested object by reference, so later changes to it show up when this field is
    // marshalled.
    public void setExtapp(Type_Gui5_Result_Header_Field_Extapp value) {
        this.extapp = value;
    }

}
