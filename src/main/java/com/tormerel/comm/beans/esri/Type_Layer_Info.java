/*
 * Describes one layer by its id, name, scale limits, parent, default visibility and child ids.
 * Links between layers are numeric: parentLayerId and subLayerIds refer to other layers' ids.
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
@XmlType(name = "Type_Layer_Info", propOrder = {"id", "name", "minScale", "maxScale", "parentLayerId", "defaultVisibility", "subLayerIds"})
public class Type_Layer_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // id is a String, while parentLayerId and subLayerIds hold Integers, so linking layers needs a
    // conversion. For id "3" and parentLayerId 3, id.equals(parentLayerId) is false, but
    // Integer.parseInt(id) == parentLayerId is true.
    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "name")
    protected String name;

    // minScale and maxScale have getters only and are stored as given; nothing here checks their
    // order.
    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "parentLayerId")
    protected Integer parentLayerId;

    @XmlElement(name = "defaultVisibility")
    protected Boolean defaultVisibility;

    @XmlElement(name = "subLayerIds")
    protected List<Integer> subLayerIds;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Double getMinScale() {
        return minScale;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    public Integer getParentLayerId() {
        return parentLayerId;
    }

    // Returns the boxed flag, so null means the element was absent, and if
    // (info.isDefaultVisibility()) would then throw NullPointerException.
    public Boolean isDefaultVisibility() {
        return defaultVisibility;
    }

    public List<Integer> getSubLayerIds() {
        // Created on first call, so a layer with no sub-layers yields an empty list rather than
        // null.
        if (subLayerIds == null) {
            subLayerIds = new ArrayList<Integer>();
        }
        return this.subLayerIds;
    }

}
