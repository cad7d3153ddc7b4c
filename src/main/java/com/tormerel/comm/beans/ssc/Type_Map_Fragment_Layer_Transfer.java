/*
 * Map fragment that pulls layers from a remote service. It carries the remote service info, a
 * hierarchy mode and a list of dynamic layers, written after the inherited transparency. The
 * scalar values have only setters, and the layers are added through the lazy list getter.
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
@XmlType(name = "Type_Map_Fragment_Layer_Transfer", propOrder = {"service_Info_Remote", "hierarchy_Mode", "dynamicLayers"})
public class Type_Map_Fragment_Layer_Transfer extends Type_Map_Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    @XmlElement(name = "hierarchy_mode")
    protected Enum_Hierarchy_Mode hierarchy_Mode;

    // Each Type_Dynamic_Layer_Syn is written as a repeated dynamicLayers element in list order. An
    // empty list writes nothing.
    @XmlElement(name = "dynamicLayers")
    protected List<Type_Dynamic_Layer_Syn> dynamicLayers;

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

    public void setHierarchy_Mode(Enum_Hierarchy_Mode value) {
        this.hierarchy_Mode = value;
    }

    // Creates the list on first call and returns the same live instance afterwards.
    public List<Type_Dynamic_Layer_Syn> getDynamicLayers() {
        if (dynamicLayers == null) {
            dynamicLayers = new ArrayList<Type_Dynamic_Layer_Syn>();
        }
        return this.dynamicLayers;
    }

}
