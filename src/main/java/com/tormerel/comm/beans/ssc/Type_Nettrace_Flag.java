/*
 * Describes a nettrace flag as a selection point, the remote layer info and an object id. These
 * are written to XML in that order by field access and filled only through the setters.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Point;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Nettrace_Flag", propOrder = {"selection_Point", "layer_Info_Remote", "objectId"})
public class Type_Nettrace_Flag extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "selection_point")
    protected Type_Point selection_Point;

    @XmlElement(name = "layer_info_remote")
    protected Type_Layer_Info_Remote layer_Info_Remote;

    // Integer, so a null id is omitted from the XML. Nothing here requires either the point or the
    // id, or stops both from being set.
    @XmlElement(name = "objectId")
    protected Integer objectId;

    public void setSelection_Point(Type_Point value) {
        this.selection_Point = value;
    }

    public void setLayer_Info_Remote(Type_Layer_Info_Remote value) {
        this.layer_Info_Remote = value;
    }

    public void setObjectId(Integer value) {
        this.objectId = value;
    }
}
