/*
 * A table data source with the same two added fields as the raster one, workspace id and data
 * source name, on top of the inherited type.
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
@XmlType(name = "Type_Data_Source_Table", propOrder = {"workspaceId", "dataSourceName"})
public class Type_Data_Source_Table extends Type_Data_Source implements Serializable {

    private static final long serialVersionUID = 1L;

    // These fields are declared separately from the raster class, so a change to one class's
    // fields does not carry over to the other.
    @XmlElement(name = "workspaceId")
    protected String workspaceId;

    @XmlElement(name = "dataSourceName")
    protected String dataSourceName;

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

}
