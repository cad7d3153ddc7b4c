/*
 * Holds a raster map fragment and export options for a download-export subrequest. JAXB writes the
 * two fields directly, in propOrder, after the time and subrequest id inherited from
 * Type_Subrequest_Ssc.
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
@XmlType(name = "Type_Subrequest_Extract_Export_Download_Raster", propOrder = {"map_Fragment_Raster", "exportOptions"})
public class Type_Subrequest_Extract_Export_Download_Raster extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_fragment_raster")
    protected Type_Map_Fragment_Raster map_Fragment_Raster;

    // If this is left null, the element is left out of the XML, because it is not marked nillable
    // or required.
    @XmlElement(name = "exportOptions")
    protected Type_Export_Options_Syn exportOptions;

    public void setMap_Fragment_Raster(Type_Map_Fragment_Raster value) {
        this.map_Fragment_Raster = value;
    }

    public void setExportOptions(Type_Export_Options_Syn value) {
        this.exportOptions = value;
    }

}
