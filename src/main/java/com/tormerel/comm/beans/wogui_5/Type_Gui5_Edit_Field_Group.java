/*
 * Describes a group that edit fields can belong to: its identifier, display name, initial expanded
 * state, colours for title and body text, and an icon. The fields hold only Strings and one
 * Boolean, each written as one element in the propOrder sequence and left out when null. The
 * setters store each value unchanged, and no colour or name is checked here.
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
@XmlType(name = "Type_Gui5_Edit_Field_Group", propOrder = {"id_Group", "group_Name", "init_Expanded", "group_Title_Text_Bgcolor", "group_Title_Text_Color", "group_Text_Bgcolor", "group_Text_Color", "group_Icon"})
public class Type_Gui5_Edit_Field_Group extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Type_Gui5_Edit_Field carries an element with the same name, id_group, so a field's value can
    // be matched against this one.
    @XmlElement(name = "id_group")
    protected String id_Group;

    @XmlElement(name = "group_name")
    protected String group_Name;

    // Kept as a Boolean, so it has three states: true, false, or null with no element written.
    @XmlElement(name = "init_expanded")
    protected Boolean init_Expanded;

    @XmlElement(name = "group_title_text_bgcolor")
    protected String group_Title_Text_Bgcolor;

    @XmlElement(name = "group_title_text_color")
    protected String group_Title_Text_Color;

    @XmlElement(name = "group_text_bgcolor")
    protected String group_Text_Bgcolor;

    @XmlElement(name = "group_text_color")
    protected String group_Text_Color;

    @XmlElement(name = "group_icon")
    protected String group_Icon;

    public void setId_Group(String value) {
        this.id_Group = value;
    }

    public void setGroup_Name(String value) {
        this.group_Name = value;
    }

    public void setInit_Expanded(Boolean value) {
        this.init_Expanded = value;
    }

    public void setGroup_Title_Text_Bgcolor(String value) {
        this.group_Title_Text_Bgcolor = value;
    }

    public void setGroup_Title_Text_Color(String value) {
        this.group_Title_Text_Color = value;
    }

    public void setGroup_Text_Bgcolor(String value) {
        this.group_Text_Bgcolor = value;
    }

    public void setGroup_Text_Color(String value) {
        this.group_Text_Color = value;
    }

    public void setGroup_Icon(String value) {
        this.group_Icon = value;
    }

}
