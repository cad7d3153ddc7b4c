/*
 * Describes one layout template: its name, page units and options, the web map frame sizes and
 * elements, and the active data frame sizes. JAXB reads and writes the fields directly in
 * propOrder order. The three list fields are created lazily by their getters, and only
 * webMapFrameSizes can also be replaced through a setter.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layout_Template_Info", propOrder = {"webMapFrameSizes", "layoutTemplate", "pageUnits", "layoutOptions", "webMapFrameElements", "activeDataFrameSizes"})
public class Layout_Template_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Frame sizes are held as Doubles, in the order they are read or added.
    @XmlElement(name = "webMapFrameSizes")
    protected List<Double> webMapFrameSizes;

    @XmlElement(name = "layoutTemplate")
    protected String layoutTemplate;

    @XmlElement(name = "pageUnits")
    protected Enum_Page_Units pageUnits;

    @XmlElement(name = "layoutOptions")
    protected Type_Layout_Template_Options layoutOptions;

    @XmlElement(name = "webMapFrameElements")
    protected List<Type_Web_Map_Frame_Element> webMapFrameElements;

    @XmlElement(name = "activeDataFrameSizes")
    protected List<Double> activeDataFrameSizes;

    // Lazily creates an empty list so the result is never null; the returned list is the field
    // itself, so changes made to it change this bean.
    public List<Double> getWebMapFrameSizes() {
        if (webMapFrameSizes == null) {
            webMapFrameSizes = new ArrayList<Double>();
        }
        return this.webMapFrameSizes;
    }

    // Replaces the list as a whole; null is accepted, and the next getWebMapFrameSizes call then
    // creates a fresh empty list.
    public void setWebMapFrameSizes(List<Double> value) {
        this.webMapFrameSizes = value;
    }

    public String getLayoutTemplate() {
        return layoutTemplate;
    }

    public Enum_Page_Units getPageUnits() {
        return pageUnits;
    }

    public Type_Layout_Template_Options getLayoutOptions() {
        return layoutOptions;
    }

    public List<Type_Web_Map_Frame_Element> getWebMapFrameElements() {
        if (webMapFrameElements == null) {
            webMapFrameElements = new ArrayList<Type_Web_Map_Frame_Element>();
        }
        return this.webMapFrameElements;
    }

    public List<Double> getActiveDataFrameSizes() {
        if (activeDataFrameSizes == null) {
            activeDataFrameSizes = new ArrayList<Double>();
        }
        return this.activeDataFrameSizes;
    }

}
