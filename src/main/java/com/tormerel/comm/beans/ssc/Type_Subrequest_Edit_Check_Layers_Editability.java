/*
 * A subrequest carrying a list of remote layers whose editability is to be checked, written as
 * repeated layer_info_remotes elements after the elements of the base subrequest.
 */
package com.tormerel.comm.beans.ssc;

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
@XmlType(name = "Type_Subrequest_Edit_Check_Layers_Editability", propOrder = {"layer_Info_Remotes"})
public class Type_Subrequest_Edit_Check_Layers_Editability extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layer_info_remotes")
    protected List<Type_Layer_Info_Remote> layer_Info_Remotes;

    // Lazily creates the list so callers can add layers directly. An empty list sends no layer
    // elements, just as never calling this does.
    public List<Type_Layer_Info_Remote> getLayer_Info_Remotes() {
        if (layer_Info_Remotes == null) {
            layer_Info_Remotes = new ArrayList<Type_Layer_Info_Remote>();
        }
        return this.layer_Info_Remotes;
    }

}
