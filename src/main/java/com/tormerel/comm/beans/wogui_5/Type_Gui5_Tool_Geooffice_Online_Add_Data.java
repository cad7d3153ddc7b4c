/*
 * Holds two lists for one XML message element: folders as alias and id pairs, and objects for
 * download. JAXB reads and writes the fields directly, ignoring the getters, and emits folders
 * before objects as propOrder sets. Neither list has a setter; each is created empty on first
 * access, and callers fill it by adding to the list the getter returns.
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
@XmlType(name = "Type_Gui5_Tool_Geooffice_Online_Add_Data", propOrder = {"folders", "objects"})
public class Type_Gui5_Tool_Geooffice_Online_Add_Data extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Stays null until getFolders is first called. A null list and an empty list both produce no
    // folders elements in the XML.
    @XmlElement(name = "folders")
    protected List<Type_Gui5_Tool_Key_Value> folders;

    @XmlElement(name = "objects")
    protected List<Type_Gui5_Tool_Geooffice_Objects_For_Download> objects;

    // Returns the field itself, not a copy, so items added through it are part of the bean when it
    // is marshalled.
    public List<Type_Gui5_Tool_Key_Value> getFolders() {
        if (folders == null) {
            folders = new ArrayList<Type_Gui5_Tool_Key_Value>();
        }
        return this.folders;
    }

    public List<Type_Gui5_Tool_Geooffice_Objects_For_Download> getObjects() {
        if (objects == null) {
            objects = new ArrayList<Type_Gui5_Tool_Geooffice_Objects_For_Download>();
        }
        return this.objects;
    }

}
