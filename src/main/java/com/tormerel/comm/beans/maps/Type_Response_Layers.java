/*
 * Holds a layers reply as two lists, one of Layer_Mapserver entries and one of Table entries, each
 * filled by JAXB and read through getters that never return null.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Layers", propOrder = {"layers", "tables"})
public class Type_Response_Layers extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<Layer_Mapserver> layers;

    @XmlElement(name = "tables")
    protected List<Table> tables;

    // When no layers were read, the first call stores an empty list; the returned list is the
    // field, so callers can add to it.
    public List<Layer_Mapserver> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Layer_Mapserver>();
        }
        return this.layers;
    }

    // Same lazy creation for tables; the two lists are independent, so one can be empty while the
    // other holds entries.
    public List<Table> getTables() {
        if (tables == null) {
            tables = new ArrayList<Table>();
        }
        return this.tables;
    }

}
