/*
 * Names a layer by its id and lists integer ids within that layer, and JAXB writes them in that
 * order. The layer id is set through its setter. The id list has no setter and is filled through
 * the list its getter returns.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Selection", propOrder = {"layerId", "oidLists"})
public class Type_Selection extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerId")
    protected String layerId;

    @XmlElement(name = "oidLists")
    protected List<Integer> oidLists;

    public void setLayerId(String value) {
        this.layerId = value;
    }

    public List<Integer> getOidLists() {
        // Lazy creation means the getter never returns null, and every call returns the same list.
        if (oidLists == null) {
            oidLists = new ArrayList<Integer>();
        }
        return this.oidLists;
    }

}
