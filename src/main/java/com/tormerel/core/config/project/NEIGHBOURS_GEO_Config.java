/*
 * Holds the settings of a NEIGHBOURS_GEO element for JAXB: a list of TARGET_LAYER_GEO child
 * elements plus the max_distance, result_count, use and RowID attributes. Unmarshalling fills the
 * fields directly because access is by field. The getters for the numeric and boolean attributes
 * replace null with fixed defaults, so callers always get primitive values.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "target_LAYER_GEOS"
})
@XmlRootElement(name = "NEIGHBOURS_GEO")
public class NEIGHBOURS_GEO_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Collects every TARGET_LAYER_GEO child element. It can be changed only through the list
    // returned by the getter, because there is no setter.
    @XmlElement(name = "TARGET_LAYER_GEO")
    protected List<TARGET_LAYER_GEO_Config> target_LAYER_GEOS = new FixedList<TARGET_LAYER_GEO_Config>();
    @XmlAttribute(name = "max_distance")
    protected Double max_Distance;
    @XmlAttribute(name = "result_count")
    protected Long result_Count;
    @XmlAttribute(name = "use")
    protected Boolean use;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // A new list is made only if the field is null, so later calls keep returning the same list
    // object.
    public List<TARGET_LAYER_GEO_Config> getTARGET_LAYER_GEOS() {
        if (this.target_LAYER_GEOS == null) {
            this.target_LAYER_GEOS = new FixedList<TARGET_LAYER_GEO_Config>();
        }
        return this.target_LAYER_GEOS;
    }

    // A missing or null max_distance reads as 200.0.
    public double getMax_Distance() {
        if (this.max_Distance == null) {
            return 200.0;
        }
        return this.max_Distance;
    }

    public void setMax_Distance(Double value) {
        this.max_Distance = value;
    }

    // A missing or null result_count reads as 10.
    public long getResult_Count() {
        if (this.result_Count == null) {
            return 10L;
        }
        return this.result_Count;
    }

    public void setResult_Count(Long value) {
        this.result_Count = value;
    }

    // When the use attribute is absent, this returns true. Only an explicit false turns the
    // setting off, and passing null to setUse brings back true.
    public boolean isUse() {
        if (this.use == null) {
            return true;
        }
        return this.use;
    }

    public void setUse(Boolean value) {
        this.use = value;
    }

    // Has no default, so this returns null when the RowID attribute is absent.
    public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
