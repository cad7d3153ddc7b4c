/*
 * Adds a buffer switch and a buffer distance to the three flags inherited from
 * Type_Gui5_Toolselect. These two elements follow the inherited ones in the XML.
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
@XmlType(name = "Type_Gui5_Toolselect_Line", propOrder = {"is_Buffer_Enabled", "bufferdistance"})
public class Type_Gui5_Toolselect_Line extends Type_Gui5_Toolselect implements Serializable {

    private static final long serialVersionUID = 1L;

    // A nullable Boolean; null omits the element.
    @XmlElement(name = "is_buffer_enabled")
    protected Boolean is_Buffer_Enabled;

    // Stored as an unparsed string. Nothing ties it to is_Buffer_Enabled, so either can be set
    // without the other.
    @XmlElement(name = "bufferdistance")
    protected String bufferdistance;

    public void setIs_Buffer_Enabled(Boolean value) {
        this.is_Buffer_Enabled = value;
    }

    public void setBufferdistance(String value) {
        this.bufferdistance = value;
    }

}
