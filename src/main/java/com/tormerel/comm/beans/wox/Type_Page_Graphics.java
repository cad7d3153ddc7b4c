/*
 * Two integer lists, colorStroke and colorFill, each filled through its lazy getter.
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
@XmlType(name = "Type_Page_Graphics", propOrder = {"colorStroke", "colorFill"})
public class Type_Page_Graphics extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A list of Integer values, one colorStroke element per entry in list order. The code sets no
    // length or value range.
    @XmlElement(name = "colorStroke")
    protected List<Integer> colorStroke;

    @XmlElement(name = "colorFill")
    protected List<Integer> colorFill;

    // Creates the list on first call and returns the live list, so values are added to the result.
    // An empty list writes no colorStroke element.
    public List<Integer> getColorStroke() {
        if (colorStroke == null) {
            colorStroke = new ArrayList<Integer>();
        }
        return this.colorStroke;
    }

    public List<Integer> getColorFill() {
        if (colorFill == null) {
            colorFill = new ArrayList<Integer>();
        }
        return this.colorFill;
    }

}
