/*
 * Holds the stroke and annotation settings that JAXB writes as a Type_Page_Graphics_Index element,
 * reading and writing the fields directly in the order visibleStroke, colorStroke,
 * visibleAnnotation, colorAnnotation. The two Boolean flags are set through setters. The two
 * colour lists have no setters: callers fill them by adding to the lists their getters return.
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
@XmlType(name = "Type_Page_Graphics_Index", propOrder = {"visibleStroke", "colorStroke", "visibleAnnotation", "colorAnnotation"})
public class Type_Page_Graphics_Index extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "visibleStroke")
    protected Boolean visibleStroke;

    @XmlElement(name = "colorStroke")
    protected List<Integer> colorStroke;

    @XmlElement(name = "visibleAnnotation")
    protected Boolean visibleAnnotation;

    @XmlElement(name = "colorAnnotation")
    protected List<Integer> colorAnnotation;

    public void setVisibleStroke(Boolean value) {
        this.visibleStroke = value;
    }

    public List<Integer> getColorStroke() {
        // The list is created on first use, so the getter never returns null and a caller's
        // additions land in this bean's field; the same list is returned on every later call.
        if (colorStroke == null) {
            colorStroke = new ArrayList<Integer>();
        }
        return this.colorStroke;
    }

    public void setVisibleAnnotation(Boolean value) {
        this.visibleAnnotation = value;
    }

    public List<Integer> getColorAnnotation() {
        if (colorAnnotation == null) {
            colorAnnotation = new ArrayList<Integer>();
        }
        return this.colorAnnotation;
    }

}
