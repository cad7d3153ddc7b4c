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
@XmlType(name = "Type_Layer_Legend", propOrder = {"legends", "layerId"})
public class Type_Layer_Legend extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "legend")
    protected List<Type_Legend> legends;

    @XmlElement(name = "layerId")
    protected Integer layerId;

    public List<Type_Legend> getLegends() {
        if (legends == null) {
            legends = new ArrayList<Type_Legend>();
        }
        return this.legends;
    }

    public Integer getLayerId() {
        return layerId;
    }

}
