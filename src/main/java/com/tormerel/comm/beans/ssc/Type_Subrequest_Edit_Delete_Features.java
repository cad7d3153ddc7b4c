/*
 * A subrequest that deletes features by object id from one remote layer. It writes an Integer id
 * list followed by the layer info, after the elements of the base subrequest.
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
@XmlType(name = "Type_Subrequest_Edit_Delete_Features", propOrder = {"objectIds", "layer_Info_Remote"})
public class Type_Subrequest_Edit_Delete_Features extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "objectIds")
    protected List<Integer> objectIds;

    @XmlElement(name = "layer_info_remote")
    protected Type_Layer_Info_Remote layer_Info_Remote;

    // Creates the list on the first call and returns it live, so ids are added directly.
    // Duplicates are kept as given, since a plain ArrayList does not remove them.
    public List<Integer> getObjectIds() {
        if (objectIds == null) {
            objectIds = new ArrayList<Integer>();
        }
        return this.objectIds;
    }

    public void setLayer_Info_Remote(Type_Layer_Info_Remote value) {
        this.layer_Info_Remote = value;
    }

}
