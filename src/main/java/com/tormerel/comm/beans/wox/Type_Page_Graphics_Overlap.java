/*
 * Holds the fill settings written as the Type_Page_Graphics_Overlap element: a visibility flag set
 * through its setter and a list of integer colour values filled through its getter. JAXB reads and
 * writes the fields directly, visibleFill before colorFill.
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
@XmlType(name = "Type_Page_Graphics_Overlap", propOrder = {"visibleFill", "colorFill"})
public class Type_Page_Graphics_Overlap extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "visibleFill")
    protected Boolean visibleFill;

    @XmlElement(name = "colorFill")
    protected List<Integer> colorFill;

    public void setVisibleFill(Boolean value) {
        this.visibleFill = value;
    }

    public List<Integer> getColorFill() {
        // The list is created lazily, so callers add colour values to the returned list instead of
        // assigning one, and the getter never returns null.
        if (colorFill == null) {
            colorFill = new ArrayList<Integer>();
        }
        return this.colorFill;
    }

}
