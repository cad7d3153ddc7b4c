package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Tile_Info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Osm", propOrder = {"type", "layerType", "copyright", "fullExtent", "tileInfo", "templateUrl"})
public class Type_Operational_Layer_Osm extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "copyright")
    protected String copyright;

    @XmlElement(name = "fullExtent")
    protected Type_Envelope fullExtent;

    @XmlElement(name = "tileInfo")
    protected Type_Tile_Info tileInfo;

    @XmlElement(name = "templateUrl")
    protected String templateUrl;

    public void setType(String value) {
        this.type = value;
    }

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setCopyright(String value) {
        this.copyright = value;
    }

    public void setFullExtent(Type_Envelope value) {
        this.fullExtent = value;
    }

    public void setTileInfo(Type_Tile_Info value) {
        this.tileInfo = value;
    }

    public void setTemplateUrl(String value) {
        this.templateUrl = value;
    }

}
