/*
 * Adds a data source to Type_Layer_Source_Map, so an instance carries type, mapLayerId and
 * dataSource. JAXB writes the inherited elements before dataSource.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer_Source_Data", propOrder = {"dataSource"})
public class Type_Layer_Source_Data extends Type_Layer_Source_Map implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dataSource")
    protected Type_Data_Source dataSource;

    // No setter exists, so dataSource comes from unmarshalling or from code in this package or its
    // subclasses.
    public Type_Data_Source getDataSource() {
        return dataSource;
    }

}
