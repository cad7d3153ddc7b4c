/*
 * One section of a ribbon, holding an alias and an ordered list of tools.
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
@XmlType(name = "Type_Gui5_Ribbon_Section", propOrder = {"alias", "tools"})
public class Type_Gui5_Ribbon_Section extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "tools")
    protected List<Type_Gui5_Ribbon_Tool> tools;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    // Returns the stored list and creates an empty one the first time, so tools added to it become
    // part of this section.
    public List<Type_Gui5_Ribbon_Tool> getTools() {
        if (tools == null) {
            tools = new ArrayList<Type_Gui5_Ribbon_Tool>();
        }
        return this.tools;
    }

    // Stores the given list by reference and replaces any tools added earlier through getTools.
    public void setTools(List<Type_Gui5_Ribbon_Tool> value) {
        this.tools = value;
    }

}
