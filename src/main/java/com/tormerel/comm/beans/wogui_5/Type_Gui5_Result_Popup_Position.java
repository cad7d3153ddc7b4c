/*
 * Carries a docking position enum and three Boolean flags, marshalled by JAXB field by field in
 * propOrder sequence.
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
@XmlType(name = "Type_Gui5_Result_Popup_Position", propOrder = {"docking_Position", "is_Initially_Docked", "is_Docking_Button_Visible", "is_At_Clickpoint"})
public class Type_Gui5_Result_Popup_Position extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Written through the enum's JAXB mapping; null leaves the element out.
    @XmlElement(name = "docking_position")
    protected Enum_Gui5_Docking_Position_Type docking_Position;

    // The three flags are independent here; nothing in the class stops, for example,
    // is_Initially_Docked and is_At_Clickpoint from both being true.
    @XmlElement(name = "is_initially_docked")
    protected Boolean is_Initially_Docked;

    @XmlElement(name = "is_docking_button_visible")
    protected Boolean is_Docking_Button_Visible;

    @XmlElement(name = "is_at_clickpoint")
    protected Boolean is_At_Clickpoint;

    // The setters only store values, and with no getters Java callers cannot read them back from
    // this class.
    public void setDocking_Position(Enum_Gui5_Docking_Position_Type value) {
        this.docking_Position = value;
    }

    public void setIs_Initially_Docked(Boolean value) {
        this.is_Initially_Docked = value;
    }

    public void setIs_Docking_Button_Visible(Boolean value) {
        this.is_Docking_Button_Visible = value;
    }

    public void setIs_At_Clickpoint(Boolean value) {
        this.is_At_Clickpoint = value;
    }

}
