/*
 * Describes a marker line as a list of pattern elements plus an interval, bound to XML by field
 * access, with patterns written before interval.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Markerline_Template", propOrder = {"patterns", "interval"})
public class Type_Markerline_Template extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "patterns")
    protected List<Type_Markerpattern_Element> patterns;

    @XmlElement(name = "interval")
    protected Double interval;

    // Lazily creates the list on the first call, so it never returns null. Entries are added to
    // the returned list itself, since no setter exists.
    public List<Type_Markerpattern_Element> getPatterns() {
        if (patterns == null) {
            patterns = new ArrayList<Type_Markerpattern_Element>();
        }
        return this.patterns;
    }

    // Returns null when no interval element was present or none was set.
    public Double getInterval() {
        return interval;
    }

    public void setInterval(Double value) {
        this.interval = value;
    }

}
