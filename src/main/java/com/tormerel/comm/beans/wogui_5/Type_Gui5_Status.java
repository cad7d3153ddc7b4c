/*
 * Carries a status message for the client: a parametrized description and a level enum. Both are
 * set-only and are written by JAXB in that order through field access. A null value leaves its
 * element out.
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
@XmlType(name = "Type_Gui5_Status", propOrder = {"description", "level"})
public class Type_Gui5_Status extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Holds the reference to the description bean, so later changes to that bean affect this
    // status too.
    @XmlElement(name = "description")
    protected Type_Gui5_Parametrized_Description description;

    @XmlElement(name = "level")
    protected Enum_Gui5_Status_Level level;

    public void setDescription(Type_Gui5_Parametrized_Description value) {
        this.description = value;
    }

    public void setLevel(Enum_Gui5_Status_Level value) {
        this.level = value;
    }

}
