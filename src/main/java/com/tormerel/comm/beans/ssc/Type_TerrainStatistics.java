package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_TerrainStatistics", propOrder = {"minValue", "maxValue", "avgValue", "circularStatistics", "areaTransformed", "area"})
public class Type_TerrainStatistics extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "minValue")
    protected Double minValue;

    @XmlElement(name = "maxValue", type = Double.class)
    protected Number maxValue;

    @XmlElement(name = "avgValue", type = Double.class)
    protected Number avgValue;

    @XmlElement(name = "circularStatistics")
    protected Type_CircularStatistics circularStatistics;

    @XmlElement(name = "areaTransformed")
    protected Double areaTransformed;

    @XmlElement(name = "area")
    protected Double area;

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double value) {
        this.minValue = value;
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public Number getAvgValue() {
        return avgValue;
    }

    public Type_CircularStatistics getCircularStatistics() {
        return circularStatistics;
    }

    public void setCircularStatistics(Type_CircularStatistics value) {
        this.circularStatistics = value;
    }

    public Double getAreaTransformed() {
        return areaTransformed;
    }

    public Double getArea() {
        return area;
    }

}
