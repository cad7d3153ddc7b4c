/*
 * Map-serialise subrequest carrying dynamic layers, a hierarchy mode and remote service
 * information. JAXB writes them in that order after the inherited base elements. The layer list is
 * filled through its getter, and the other two fields through setters.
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
@XmlType(name = "Type_Subrequest_Map_Serialize", propOrder = {"dynamicLayers", "hierarchy_Mode", "service_Info_Remote"})
public class Type_Subrequest_Map_Serialize extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dynamicLayers")
    protected List<Type_Dynamic_Layer_Syn> dynamicLayers;

    // An enum field: on marshalling, JAXB writes the constant's XML value, and a null mode leaves
    // the element out.
    @XmlElement(name = "hierarchy_mode")
    protected Enum_Hierarchy_Mode hierarchy_Mode;

    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    // Never returns null. It creates an empty list on the first call and hands back the same live
    // instance afterwards.
    public List<Type_Dynamic_Layer_Syn> getDynamicLayers() {
        if (dynamicLayers == null) {
            dynamicLayers = new ArrayList<Type_Dynamic_Layer_Syn>();
        }
        return this.dynamicLayers;
    }

    public void setHierarchy_Mode(Enum_Hierarchy_Mode value) {
        this.hierarchy_Mode = value;
    }

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

}
