/*
 * Wraps an ordered list of Type_Kv entries. JAXB writes each entry as its own repeated kvs
 * element, with no extra wrapper element around them.
 */
package com.tormerel.comm.beans.comm;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Kvs", propOrder = {"kvs"})
public class Type_Kvs extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "kvs")
    protected List<Type_Kv> kvs;

    // Builds the list on the first call and returns the live list itself. There is no setter, so
    // entries are added through this list. A bean read without any kvs element still yields an
    // empty list, not null.
    public List<Type_Kv> getKvs() {
        if (kvs == null) {
            kvs = new ArrayList<Type_Kv>();
        }
        return this.kvs;
    }

}
