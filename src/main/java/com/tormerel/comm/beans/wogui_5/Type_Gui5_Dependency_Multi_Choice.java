/*
 * JAXB bean extending Type_Gui5_Multi_Choice with a list of dependent input fields, marshalled
 * after the inherited properties as repeated dependencies elements.
 */
package com.tormerel.comm.beans.wogui_5;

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
@XmlType(name = "Type_Gui5_Dependency_Multi_Choice", propOrder = {"dependencies"})
public class Type_Gui5_Dependency_Multi_Choice extends Type_Gui5_Multi_Choice implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dependencies")
    protected List<Type_Gui5_Dependent_Input_Field> dependencies;

    // Creates the list on the first call and returns it live; there is no setter, so dependencies
    // are added through this result.
    public List<Type_Gui5_Dependent_Input_Field> getDependencies() {
        if (dependencies == null) {
            dependencies = new ArrayList<Type_Gui5_Dependent_Input_Field>();
        }
        return this.dependencies;
    }

}
