package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Export_Options", propOrder = {"dpi", "outputSizes"})
public class Type_Export_Options extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dpi")
    protected Double dpi;

    @XmlElement(name = "outputSize")
    protected List<Integer> outputSizes;

    public void setDpi(Double value) {
        this.dpi = value;
    }

    public List<Integer> getOutputSizes() {
        if (outputSizes == null) {
            outputSizes = new ArrayList<Integer>();
        }
        return this.outputSizes;
    }

}
