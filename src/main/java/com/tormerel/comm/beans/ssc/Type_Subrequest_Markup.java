/*
 * Markup subrequest with the same shape as the raster subrequest beans, but carrying a markup map
 * fragment. The fragment, map options, export options and geotransformations are written in that
 * order after the inherited base elements.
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
@XmlType(name = "Type_Subrequest_Markup", propOrder = {"map_Fragment_Markup", "mapOptions", "exportOptions", "transformations"})
public class Type_Subrequest_Markup extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // The element name map_fragment_markup sets this payload apart from the map_fragment_raster
    // element used by the raster subrequest beans.
    @XmlElement(name = "map_fragment_markup")
    protected Type_Map_Fragment_Markup map_Fragment_Markup;

    @XmlElement(name = "mapOptions")
    protected Type_Map_Options_Syn mapOptions;

    @XmlElement(name = "exportOptions")
    protected Type_Export_Options_Syn exportOptions;

    @XmlElement(name = "transformations")
    protected List<Type_Geotransformation_Syn> transformations;

    public void setMap_Fragment_Markup(Type_Map_Fragment_Markup value) {
        this.map_Fragment_Markup = value;
    }

    public void setMapOptions(Type_Map_Options_Syn value) {
        this.mapOptions = value;
    }

    public void setExportOptions(Type_Export_Options_Syn value) {
        this.exportOptions = value;
    }

    // Creates the list on first use and returns the live instance. Items the caller adds are
    // marshalled as repeated transformations elements, and an untouched or empty list writes none.
    public List<Type_Geotransformation_Syn> getTransformations() {
        if (transformations == null) {
            transformations = new ArrayList<Type_Geotransformation_Syn>();
        }
        return this.transformations;
    }

}
