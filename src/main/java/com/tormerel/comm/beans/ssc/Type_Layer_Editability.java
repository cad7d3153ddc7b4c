/*
 * Reports how editable a layer is, the workspace it belongs to, and a list of field info strings.
 * Callers only read it: the editability and workspace have getters, and the list is reached
 * through a lazy getter.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer_Editability", propOrder = {"editability", "workspace_Info", "fields_Infos"})
public class Type_Layer_Editability extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "editability")
    protected Enum_Editability editability;

    @XmlElement(name = "workspace_info")
    protected Type_Workspace_Info workspace_Info;

    // Each entry is written as its own fields_infos element, with no wrapper. Duplicates are kept
    // as they are.
    @XmlElement(name = "fields_infos")
    protected List<String> fields_Infos;

    public Enum_Editability getEditability() {
        return editability;
    }

    public Type_Workspace_Info getWorkspace_Info() {
        return workspace_Info;
    }

    // Never returns null: an empty list is created on first access and kept. Changes go straight
    // into the bean.
    public List<String> getFields_Infos() {
        if (fields_Infos == null) {
            fields_Infos = new ArrayList<String>();
        }
        return this.fields_Infos;
    }

}
