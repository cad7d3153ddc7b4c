/*
 * Lists layer editability entries from a subresponse; JAXB adds one entry per layer_editabilities
 * element, and the getter turns an absent list into an empty one.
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
@XmlType(name = "Type_Subresponse_Edit_Check_Layers_Editability", propOrder = {"layer_Editabilities"})
public class Type_Subresponse_Edit_Check_Layers_Editability extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layer_editabilities")
    protected List<Type_Layer_Editability> layer_Editabilities;

    // Never returns null; the list is created once and returned live, so later calls see earlier
    // changes.
    public List<Type_Layer_Editability> getLayer_Editabilities() {
        if (layer_Editabilities == null) {
            layer_Editabilities = new ArrayList<Type_Layer_Editability>();
        }
        return this.layer_Editabilities;
    }

}
