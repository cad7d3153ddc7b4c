/*
 * Static thematic-style subrequest made of style references, remote service information and a
 * layer id. They are written in that order after the inherited base elements.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Static_Thematic_Style", propOrder = {"style_Refs", "service_Info_Remote", "layerID"})
public class Type_Subrequest_Static_Thematic_Style extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Uses the same Type_Style_Refs type and style_refs element name as the upload subrequest.
    @XmlElement(name = "style_refs")
    protected Type_Style_Refs style_Refs;

    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    // A boxed Integer, so null omits layerID. Here it comes last in propOrder, after the service
    // information.
    @XmlElement(name = "layerID")
    protected Integer layerID;

    public void setStyle_Refs(Type_Style_Refs value) {
        this.style_Refs = value;
    }

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

    public void setLayerID(Integer value) {
        this.layerID = value;
    }

}
