/*
 * Holds a single boxed flag, timeDataCumulative, which JAXB maps through the field.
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
@XmlType(name = "Type_Layer_Time_Option", propOrder = {"timeDataCumulative"})
public class Type_Layer_Time_Option extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "timeDataCumulative")
    protected Boolean timeDataCumulative;

    // Only a setter exists. Passing null clears the flag, so the element is left out when
    // marshalled, while true or false is written as given.
    public void setTimeDataCumulative(Boolean value) {
        this.timeDataCumulative = value;
    }

}
