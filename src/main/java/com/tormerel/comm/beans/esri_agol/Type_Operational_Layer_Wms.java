/*
 * Operational layer bean named Wms. After the inherited base elements it adds, in order, type,
 * layerType, version, a list of Type_Layer entries, a list of visible layer strings and a format
 * from Enum_Image_Formats_Wmf. visibleLayers holds strings, unlike the integer ids used by the map
 * service bean. version has a getter. The two lists have no setters and are filled through their
 * lazily created getters.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Enum_Image_Formats_Wmf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Wms", propOrder = {"type", "layerType", "version", "layers", "visibleLayers", "format"})
public class Type_Operational_Layer_Wms extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "version")
    protected String version;

    @XmlElement(name = "layers")
    protected List<Type_Layer> layers;

    @XmlElement(name = "visibleLayers")
    protected List<String> visibleLayers;

    @XmlElement(name = "format")
    protected Enum_Image_Formats_Wmf format;

    public void setType(String value) {
        this.type = value;
    }

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public List<Type_Layer> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer>();
        }
        return this.layers;
    }

    // Creates the list on the first call and returns the same live instance afterwards. Entries
    // keep insertion order, and duplicates are not removed.
    public List<String> getVisibleLayers() {
        if (visibleLayers == null) {
            visibleLayers = new ArrayList<String>();
        }
        return this.visibleLayers;
    }

    public void setFormat(Enum_Image_Formats_Wmf value) {
        this.format = value;
    }

}
