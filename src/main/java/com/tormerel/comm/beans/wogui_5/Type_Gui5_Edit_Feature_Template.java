/*
 * Describes a feature template by name and description, with a list of prototype choices. It is
 * marshalled in the order name, description, prototypes.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Edit_Feature_Template", propOrder = {"name", "description", "prototypes"})
public class Type_Gui5_Edit_Feature_Template extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "description")
    protected String description;

    // Each list item becomes its own repeated prototypes element. An empty list, or one that was
    // never touched, yields no prototypes elements at all.
    @XmlElement(name = "prototypes")
    protected List<Type_Gui5_Choice> prototypes;

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Creates the list lazily, so callers add prototypes to the returned list instead of assigning
    // a new one. There is no setter.
    public List<Type_Gui5_Choice> getPrototypes() {
        if (prototypes == null) {
            prototypes = new ArrayList<Type_Gui5_Choice>();
        }
        return this.prototypes;
    }

}
