/*
 * Describes one statistic to compute: the input field, the statistic function and the name of the
 * output field. It has setters only, so it is built in Java and handed to JAXB, which writes the
 * three fields in propOrder order; a field left null is not written as an element.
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
@XmlType(name = "Statistic_Description", propOrder = {"onStatisticField", "statisticType", "outStatisticFieldName"})
public class Statistic_Description extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "onStatisticField")
    protected String onStatisticField;

    @XmlElement(name = "statisticType")
    protected Enum_Statistic_Function statisticType;

    @XmlElement(name = "outStatisticFieldName")
    protected String outStatisticFieldName;

    public void setOnStatisticField(String value) {
        this.onStatisticField = value;
    }

    public void setStatisticType(Enum_Statistic_Function value) {
        this.statisticType = value;
    }

    public void setOutStatisticFieldName(String value) {
        this.outStatisticFieldName = value;
    }

}
