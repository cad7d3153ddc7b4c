/*
 * Holds three optional Boolean flags in addition to what Type_Gui5_Qr carries. It is the base of
 * the Area, Circle, Line and Rectangle variants, which inherit these flags. Values are only set
 * here and are read by JAXB through the fields.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolselect", propOrder = {"is_All_Layers_Preselectable", "is_Show_Multilayer_Entry", "is_Filter_Layercollection"})
public class Type_Gui5_Toolselect extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each flag is a nullable Boolean. A null flag yields no element, so the XML shows it as
    // absent rather than false.
    @XmlElement(name = "is_all_layers_preselectable")
    protected Boolean is_All_Layers_Preselectable;

    @XmlElement(name = "is_show_multilayer_entry")
    protected Boolean is_Show_Multilayer_Entry;

    @XmlElement(name = "is_filter_layercollection")
    protected Boolean is_Filter_Layercollection;

    // Plain assignment; passing null removes the element from the next marshalled output.
    public void setIs_All_Layers_Preselectable(Boolean value) {
        this.is_All_Layers_Preselectable = value;
    }

    public void setIs_Show_Multilayer_Entry(Boolean value) {
        this.is_Show_Multilayer_Entry = value;
    }

    public void setIs_Filter_Layercollection(Boolean value) {
        this.is_Filter_Layercollection = value;
    }

}
