package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.esri.Type_Wmts_Info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Wmts", propOrder = {"type", "layerType", "templateUrl", "copyright", "tileInfo", "wmtsInfo", "fullExtent"})
public class Type_Operational_Layer_Wmts extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "templateUrl")
    protected String templateUrl;

    @XmlElement(name = "copyright")
    protected String copyright;

    @XmlElement(name = "tileInfo")
    protected Type_Tile_Info tileInfo;

    @XmlElement(name = "wmtsInfo")
    protected Type_Wmts_Info wmtsInfo;

    @XmlElement(name = "fullExtent")
    protected Type_Envelope fullExtent;

    public void setType(String value) {
        this.type = value;
    }

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setTemplateUrl(String value) {
        this.templateUrl = value;
    }

    public void setCopyright(String value) {
        this.copyright = value;
    }

    public void setTileInfo(Type_Tile_Info value) {
        this.tileInfo = value;
    }

    public void setWmtsInfo(Type_Wmts_Info value) {
        this.wmtsInfo = value;
    }

    public void setFullExtent(Type_Envelope value) {
        this.fullExtent = value;
    }

}
