/*
 * Wraps a single list of operational-layer beans for JAXB binding, reached only through a getter
 * that creates the list on demand.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Legend_Option", propOrder = {"operationalLayers"})
public class Type_Legend_Option extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The list is typed to Type_Operational_Layer_Short, which the _Map and _Wms beans extend, so
    // Java accepts instances of either in it.
    @XmlElement(name = "operationalLayers")
    protected List<Type_Operational_Layer_Short> operationalLayers;

    // Never returns null, and the returned list is the field itself.
    public List<Type_Operational_Layer_Short> getOperationalLayers() {
        if (operationalLayers == null) {
            operationalLayers = new ArrayList<Type_Operational_Layer_Short>();
        }
        return this.operationalLayers;
    }

}
