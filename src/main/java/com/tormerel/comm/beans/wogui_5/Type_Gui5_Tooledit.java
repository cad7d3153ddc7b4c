/*
 * Carries a projection list for the edit tool as one XML element. It is the only field, created
 * empty on first getter call and filled by adding to the returned list.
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
@XmlType(name = "Type_Gui5_Tooledit", propOrder = {"projections"})
public class Type_Gui5_Tooledit extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "projections")
    protected List<Type_Gui5_Projection> projections;

    // Returns the same stored list on every call, never null.
    public List<Type_Gui5_Projection> getProjections() {
        if (projections == null) {
            projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.projections;
    }

}
