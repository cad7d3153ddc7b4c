/*
 * Describes an extract template: a label and value, its formats, a width and height, and a default
 * high-resolution flag. Element names here are camel case, such as extractFormats and
 * isDefaultHires, unlike the lower-case names of most beans.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Extract_Template", propOrder = {"label", "value", "extractFormats", "width", "height", "isDefaultHires"})
public class Type_Gui5_Extract_Template extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "value")
    protected String value;

    // A single String, unlike the list properties elsewhere, and this class does not parse it.
    @XmlElement(name = "extractFormats")
    protected String extractFormats;

    // width and height are Integers, so null leaves the element out and values are limited to the
    // int range.
    @XmlElement(name = "width")
    protected Integer width;

    @XmlElement(name = "height")
    protected Integer height;

    @XmlElement(name = "isDefaultHires")
    protected Boolean isDefaultHires;

    public void setLabel(String value) {
        this.label = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtractFormats(String value) {
        this.extractFormats = value;
    }

    public void setWidth(Integer value) {
        this.width = value;
    }

    public void setHeight(Integer value) {
        this.height = value;
    }

    public void setIsDefaultHires(Boolean value) {
        this.isDefaultHires = value;
    }

}
