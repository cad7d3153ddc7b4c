/*
 * Holds a rectangle as four Double bounds, written in the order xmin, ymin, xmax, ymax.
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
@XmlType(name = "Type_Gui5_Extent", propOrder = {"xmin", "ymin", "xmax", "ymax"})
public class Type_Gui5_Extent extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Doubles let each bound be absent: a null bound leaves its element out, while 0.0 is
    // written. The setters accept any double, including NaN, and apply no ordering between min and
    // max.
    @XmlElement(name = "xmin")
    protected Double xmin;

    @XmlElement(name = "ymin")
    protected Double ymin;

    @XmlElement(name = "xmax")
    protected Double xmax;

    @XmlElement(name = "ymax")
    protected Double ymax;

    public void setXmin(Double value) {
        this.xmin = value;
    }

    public void setYmin(Double value) {
        this.ymin = value;
    }

    public void setXmax(Double value) {
        this.xmax = value;
    }

    public void setYmax(Double value) {
        this.ymax = value;
    }

}
