/*
 * Map-assembly subrequest that names an mxd string and holds a list of map assembles. JAXB writes
 * mxd first, then one map_assembles element per list item.
 */
package com.tormerel.comm.beans.ssc;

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
@XmlType(name = "Type_Subrequest_Map_Assemble", propOrder = {"mxd", "map_Assembles"})
public class Type_Subrequest_Map_Assemble extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "mxd")
    protected String mxd;

    @XmlElement(name = "map_assembles")
    protected List<Type_Map_Assemble> map_Assembles;

    public void setMxd(String value) {
        this.mxd = value;
    }

    // Returns the live list rather than a copy, so items added by the caller are marshalled. The
    // list is created on first call, so the method never returns null.
    public List<Type_Map_Assemble> getMap_Assembles() {
        if (map_Assembles == null) {
            map_Assembles = new ArrayList<Type_Map_Assemble>();
        }
        return this.map_Assembles;
    }

}
