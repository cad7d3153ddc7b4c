/*
 * Holds three optional Boolean switches for the identify tool as one XML element, written in the
 * order propOrder gives. JAXB binds the fields directly, and each setter only stores its value.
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
@XmlType(name = "Type_Gui5_Toolidentify", propOrder = {"is_Multilayerdialog_Enabled", "is_Show_Multilayer_Entry", "is_Filter_Layercollection"})
public class Type_Gui5_Toolidentify extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boolean wrapper, so null leaves the element out, while false is written explicitly. This
    // differs from a primitive, which would always be written.
    @XmlElement(name = "is_multilayerdialog_enabled")
    protected Boolean is_Multilayerdialog_Enabled;

    @XmlElement(name = "is_show_multilayer_entry")
    protected Boolean is_Show_Multilayer_Entry;

    @XmlElement(name = "is_filter_layercollection")
    protected Boolean is_Filter_Layercollection;

    public void setIs_Multilayerdialog_Enabled(Boolean value) {
        this.is_Multilayerdialog_Enabled = value;
    }

    public void setIs_Show_Multilayer_Entry(Boolean value) {
        this.is_Show_Multilayer_Entry = value;
    }

    // Stored independently; the three flags are not checked against each other.
    public void setIs_Filter_Layercollection(Boolean value) {
        this.is_Filter_Layercollection = value;
    }

}
