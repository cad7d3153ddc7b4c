/*
 * Describes one print layout: a selection, a print page, nested layout info, a pixel size, an
 * overview-map flag and the layout's dynamic elements. Apart from the selection, the properties
 * have getters only, so they are filled from XML. LAYOUTS holds a list of them.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LAYOUT", propOrder = {"SELECTION", "printpage", "LAYOUTINFO", "PIXEL_SIZE", "has_Overview_Map", "DYNAMIC_ELEMENTS"})
@XmlRootElement(name = "LAYOUT")
public class LAYOUT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "SELECTION")
    protected SELECTION SELECTION;

    @XmlElement(name = "printpage")
    protected String printpage;

    // Typed as LAYOUT itself, so layouts nest recursively; each level is a separate element and
    // may be null.
    @XmlElement(name = "LAYOUTINFO")
    protected LAYOUT LAYOUTINFO;

    // The pixel size reuses Type_Gui5_External_App_Display from another bean package instead of a
    // plot type.
    @XmlElement(name = "PIXEL_SIZE")
    protected Type_Gui5_External_App_Display PIXEL_SIZE;

    @XmlElement(name = "has_overview_map")
    protected Boolean has_Overview_Map;

    @XmlElement(name = "DYNAMIC_ELEMENTS")
    protected DYNAMIC_ELEMENTS DYNAMIC_ELEMENTS;

    public SELECTION getSELECTION() {
        return SELECTION;
    }

    public void setSELECTION(SELECTION value) {
        this.SELECTION = value;
    }

    public String getPrintpage() {
        return printpage;
    }

    public LAYOUT getLAYOUTINFO() {
        return LAYOUTINFO;
    }

    public Type_Gui5_External_App_Display getPIXEL_SIZE() {
        return PIXEL_SIZE;
    }

    // Returns the boxed value, which is null when the element was absent; unboxing it directly in
    // a condition throws NullPointerException.
    public Boolean isHas_Overview_Map() {
        return has_Overview_Map;
    }

    public DYNAMIC_ELEMENTS getDYNAMIC_ELEMENTS() {
        return DYNAMIC_ELEMENTS;
    }

}
