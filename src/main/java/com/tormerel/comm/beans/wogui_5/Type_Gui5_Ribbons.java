/*
 * Holds the list of ribbons. Inheriting from Type_Gui5_Qr brings the error, properties, named
 * beans and meta info, which JAXB writes before the ribbons.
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
@XmlType(name = "Type_Gui5_Ribbons", propOrder = {"ribbons"})
public class Type_Gui5_Ribbons extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "ribbons")
    protected List<Type_Gui5_Ribbon_Main> ribbons;

    // Lazily created live list; ribbons are written in the order they appear in it.
    public List<Type_Gui5_Ribbon_Main> getRibbons() {
        if (ribbons == null) {
            ribbons = new ArrayList<Type_Gui5_Ribbon_Main>();
        }
        return this.ribbons;
    }

    public void setRibbons(List<Type_Gui5_Ribbon_Main> value) {
        this.ribbons = value;
    }

}
