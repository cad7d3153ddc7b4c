/*
 * Describes how a layer is drawn: its renderer, transparency, label definitions and whether labels
 * are shown. Layer and Type_Dynamic_Layer both hold one of these. Renderer, transparency and
 * showLabels have getters and setters, while the labelling list is reached only through its lazily
 * created getter.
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
@XmlType(name = "Type_Drawing_Info", propOrder = {"renderer", "transparency", "labelingInfos", "showLabels"})
public class Type_Drawing_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "renderer")
    protected Type_Renderer renderer;

    @XmlElement(name = "transparency")
    protected Double transparency;

    @XmlElement(name = "labelingInfos")
    protected List<Type_Labelling_Info> labelingInfos;

    @XmlElement(name = "showLabels")
    protected Boolean showLabels;

    public Type_Renderer getRenderer() {
        return renderer;
    }

    public void setRenderer(Type_Renderer value) {
        this.renderer = value;
    }

    public Double getTransparency() {
        return transparency;
    }

    // The value is stored as given with no range check, so any Double, including null, is
    // accepted.
    public void setTransparency(Double value) {
        this.transparency = value;
    }

    // Creates the list on the first call and returns the stored list, so labelling entries are
    // added through it.
    public List<Type_Labelling_Info> getLabelingInfos() {
        if (labelingInfos == null) {
            labelingInfos = new ArrayList<Type_Labelling_Info>();
        }
        return this.labelingInfos;
    }

    public Boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(Boolean value) {
        this.showLabels = value;
    }

}
