/*
 * List response holding LAYOUT entries as repeated LAYOUTS elements inside a LAYOUTS root. Reading
 * the layouts means calling getLAYOUTS and walking the returned list.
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
@XmlType(name = "LAYOUTS", propOrder = {"LAYOUTS"})
@XmlRootElement(name = "LAYOUTS")
public class LAYOUTS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "LAYOUTS")
    protected List<LAYOUT> LAYOUTS;

    // A missing list becomes an empty one on first call, so loops over the result need no null
    // check.
    public List<LAYOUT> getLAYOUTS() {
        if (LAYOUTS == null) {
            LAYOUTS = new ArrayList<LAYOUT>();
        }
        return this.LAYOUTS;
    }

}
