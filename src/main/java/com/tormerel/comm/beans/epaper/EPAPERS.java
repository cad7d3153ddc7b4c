/*
 * Root bean listing EPAPER definitions. Each one is written as a repeated EPAPERS element inside
 * the EPAPERS root, with no separate item element name.
 */
package com.tormerel.comm.beans.epaper;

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
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EPAPERS", propOrder = {"EPAPERS"})
@XmlRootElement(name = "EPAPERS")
public class EPAPERS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "EPAPERS")
    protected List<EPAPER> EPAPERS;

    // Creates the list lazily and returns the live list, not a copy, so an empty answer gives an
    // empty list rather than null.
    public List<EPAPER> getEPAPERS() {
        if (EPAPERS == null) {
            EPAPERS = new ArrayList<EPAPER>();
        }
        return this.EPAPERS;
    }

}
