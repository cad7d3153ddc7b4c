/*
 * Groups dynamic element beans under one SET_DYNAMIC_ELEMENTS element for a series page.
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
@XmlType(name = "plot_SET_DYNAMIC_ELEMENTS", propOrder = {"SET_DYNAMIC_ELEMENTS"})
@XmlRootElement(name = "SET_DYNAMIC_ELEMENTS")
public class SET_DYNAMIC_ELEMENTS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each list entry is written as a child named SET_DYNAMIC_ELEMENTS, the same name as the
    // wrapper, not SET_DYNAMIC_ELEMENT; two entries give two such children inside the outer
    // element.
    @XmlElement(name = "SET_DYNAMIC_ELEMENTS")
    protected List<SET_DYNAMIC_ELEMENT> SET_DYNAMIC_ELEMENTS;

    // Lazily creates and returns the live list; entries are added through it.
    public List<SET_DYNAMIC_ELEMENT> getSET_DYNAMIC_ELEMENTS() {
        if (SET_DYNAMIC_ELEMENTS == null) {
            SET_DYNAMIC_ELEMENTS = new ArrayList<SET_DYNAMIC_ELEMENT>();
        }
        return this.SET_DYNAMIC_ELEMENTS;
    }

}
