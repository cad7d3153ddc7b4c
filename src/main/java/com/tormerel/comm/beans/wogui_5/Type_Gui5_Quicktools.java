/*
 * Groups quick tools under a named bean; whatever elements the parent maps are written before the
 * quicktools list.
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
@XmlType(name = "Type_Gui5_Quicktools", propOrder = {"quicktools"})
public class Type_Gui5_Quicktools extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "quicktools")
    protected List<Type_Gui5_Quicktool> quicktools;

    // Lazily creates the list and returns the same instance each time; with no setter, adding to
    // this list is how quick tools are attached.
    public List<Type_Gui5_Quicktool> getQuicktools() {
        if (quicktools == null) {
            quicktools = new ArrayList<Type_Gui5_Quicktool>();
        }
        return this.quicktools;
    }

}
