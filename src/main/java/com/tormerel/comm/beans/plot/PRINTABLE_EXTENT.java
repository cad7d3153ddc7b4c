/*
 * Holds a printable extent of the print extension: a list of centre points with scale, a page
 * limit and an overall EXTENT. Callers read the centre points through the live list and can set or
 * read the page limit and the extent.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PRINTABLE_EXTENT", propOrder = {"CENTERPOINT_SCALES", "max_Pages", "EXTENT"})
@XmlRootElement(name = "PRINTABLE_EXTENT")
public class PRINTABLE_EXTENT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Written as repeated CENTERPOINT_SCALES children, each with x, y, scale and rotation; list
    // order follows document order.
    @XmlElement(name = "CENTERPOINT_SCALES")
    protected List<CENTERPOINT_SCALE> CENTERPOINT_SCALES;

    @XmlElement(name = "max_pages")
    protected Integer max_Pages;

    @XmlElement(name = "EXTENT")
    protected EXTENT EXTENT;

    public List<CENTERPOINT_SCALE> getCENTERPOINT_SCALES() {
        if (CENTERPOINT_SCALES == null) {
            CENTERPOINT_SCALES = new ArrayList<CENTERPOINT_SCALE>();
        }
        return this.CENTERPOINT_SCALES;
    }

    // Null when no max_pages element was present, so check before unboxing.
    public Integer getMax_Pages() {
        return max_Pages;
    }

    public void setMax_Pages(Integer value) {
        this.max_Pages = value;
    }

    public EXTENT getEXTENT() {
        return EXTENT;
    }

    public void setEXTENT(EXTENT value) {
        this.EXTENT = value;
    }

}
