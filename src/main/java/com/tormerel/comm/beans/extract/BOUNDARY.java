/*
 * Data-extract bean listing the COORD points of a boundary, marshalled as repeated COORDS elements
 * under a BOUNDARY root element. The list is created on first access and returned live, so points
 * are written in the order they were added. The list may stay empty, and its size is not checked.
 */
package com.tormerel.comm.beans.extract;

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
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BOUNDARY", propOrder = {"COORDS"})
@XmlRootElement(name = "BOUNDARY")
public class BOUNDARY extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "COORDS")
    protected List<COORD> COORDS;

    public List<COORD> getCOORDS() {
        if (COORDS == null) {
            COORDS = new ArrayList<COORD>();
        }
        return this.COORDS;
    }

}
