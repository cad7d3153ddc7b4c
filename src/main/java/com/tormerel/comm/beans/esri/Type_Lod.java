/*
 * Holds a level number with its scale and resolution as boxed values, read through getters only.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Lod", propOrder = {"level", "scale", "resolution"})
public class Type_Lod extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed types let an absent element stay null, distinct from a real 0. For example, a level of
    // 0 comes back as 0 and a missing level as null, so callers that unbox it check first.
    @XmlElement(name = "level")
    protected Integer level;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "resolution")
    protected Double resolution;

    public Integer getLevel() {
        return level;
    }

    public Double getScale() {
        return scale;
    }

    public Double getResolution() {
        return resolution;
    }

}
