/*
 * Maps a NETTRACE_GUI_SETTINGS element carrying the button_with_focus and RowID attributes, along
 * with a constant LIC string. Only the button choice has a default applied in its getter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NETTRACE_GUI_SETTINGS")
public class NETTRACE_GUI_SETTINGS_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * This field stays null until an attribute value arrives or the setter is called; the getter
     * hides that null from callers.
     */
    @XmlAttribute(name = "button_with_focus")
    protected Nettrace_Button_List button_With_Focus;
    /**
     * LIC is a static final constant, so it is the same for every instance and has no setter.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Returns Nettrace_Button_List.BARRIER when button_with_focus is absent or was set to null.
     */
    public Nettrace_Button_List getButton_With_Focus() {
        if (this.button_With_Focus == null) {
            return Nettrace_Button_List.BARRIER;
        }
        return this.button_With_Focus;
    }

    public void setButton_With_Focus(Nettrace_Button_List value) {
        this.button_With_Focus = value;
    }


    /**
     * Has no default, so this returns null when RowID is absent.
     */
    public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
