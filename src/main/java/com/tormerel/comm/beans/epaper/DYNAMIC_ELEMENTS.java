/*
 * Root bean wrapping an ordered list of DYNAMIC_ELEMENT entries. Each entry is written as its own
 * repeated DYNAMIC_ELEMENTS element inside the root of the same name, so the element name appears
 * at two levels.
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
@XmlType(name = "epaper_DYNAMIC_ELEMENTS", propOrder = {"DYNAMIC_ELEMENTS"})
@XmlRootElement(name = "DYNAMIC_ELEMENTS")
public class DYNAMIC_ELEMENTS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "DYNAMIC_ELEMENTS")
    protected List<DYNAMIC_ELEMENT> DYNAMIC_ELEMENTS;

    // Creates the list on the first call and returns the live list, so callers add entries through
    // it. An absent element yields an empty list, never null.
    public List<DYNAMIC_ELEMENT> getDYNAMIC_ELEMENTS() {
        if (DYNAMIC_ELEMENTS == null) {
            DYNAMIC_ELEMENTS = new ArrayList<DYNAMIC_ELEMENT>();
        }
        return this.DYNAMIC_ELEMENTS;
    }

}
