/*
 * Carries only a list of folders, each an alias and id pair, for one XML message element, with
 * JAXB binding the field directly. The list has no setter: getFolders creates it empty on first
 * call and hands back that same list, so callers add entries to it in place.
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
@XmlType(name = "Type_Gui5_Tool_Geooffice_Online_Base", propOrder = {"folders"})
public class Type_Gui5_Tool_Geooffice_Online_Base extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "folders")
    protected List<Type_Gui5_Tool_Key_Value> folders;

    // Lazy creation means this never returns null. Two calls return the same list, so entries
    // added after the first call are kept.
    public List<Type_Gui5_Tool_Key_Value> getFolders() {
        if (folders == null) {
            folders = new ArrayList<Type_Gui5_Tool_Key_Value>();
        }
        return this.folders;
    }

}
