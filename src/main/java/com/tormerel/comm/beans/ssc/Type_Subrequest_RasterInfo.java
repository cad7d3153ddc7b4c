/*
 * Raster-info subrequest made of a layer id, a selection point, remote service information and a
 * geotransformation. JAXB writes them in that order after the inherited base elements, and each is
 * filled through its own setter.
 */
package com.tormerel.comm.beans.ssc;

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
@XmlType(name = "Type_Subrequest_RasterInfo", propOrder = {"layerID", "selectionPoint", "service_Info_Remote", "geotransformation"})
public class Type_Subrequest_RasterInfo extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // A boxed Integer, so a missing layer id is null and is omitted from the XML rather than
    // written as 0.
    @XmlElement(name = "layerID")
    protected Integer layerID;

    // A point type from the esri bean package, marshalled as a nested element under
    // selectionPoint.
    @XmlElement(name = "selectionPoint")
    protected Type_Point selectionPoint;

    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    @XmlElement(name = "geotransformation")
    protected Type_Geotransformation_Syn geotransformation;

    public void setLayerID(Integer value) {
        this.layerID = value;
    }

    public void setSelectionPoint(Type_Point value) {
        this.selectionPoint = value;
    }

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

    public void setGeotransformation(Type_Geotransformation_Syn value) {
        this.geotransformation = value;
    }

}
