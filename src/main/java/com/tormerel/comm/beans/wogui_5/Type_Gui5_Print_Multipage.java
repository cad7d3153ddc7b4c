/*
 * Holds multi-page print settings: the overlap, a page limit, an overview-page border colour
 * picker switch and an index seamlessness switch. Only overlap is typed as String. The other three
 * accept any Object, and JAXB writes each according to its runtime class. Type_Gui5_Print_Template
 * uses this type for both its print series and its print index.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Print_Multipage", propOrder = {"overlap", "max_Pages", "overview_Page_Border_Colorpicker_Enabled", "is_Index_Seamless"})
public class Type_Gui5_Print_Multipage extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "overlap")
    protected String overlap;

    // These fields are declared Object rather than Integer or Boolean, so the setters store
    // whatever they are given. For example, an Integer or a Boolean is each written as its own
    // kind of value.
    @XmlElement(name = "max_pages")
    protected Object max_Pages;

    @XmlElement(name = "overview_page_border_colorpicker_enabled")
    protected Object overview_Page_Border_Colorpicker_Enabled;

    @XmlElement(name = "is_index_seamless")
    protected Object is_Index_Seamless;

    public void setOverlap(String value) {
        this.overlap = value;
    }

    public void setMax_Pages(Object value) {
        this.max_Pages = value;
    }

    public void setOverview_Page_Border_Colorpicker_Enabled(Object value) {
        this.overview_Page_Border_Colorpicker_Enabled = value;
    }

    public void setIs_Index_Seamless(Object value) {
        this.is_Index_Seamless = value;
    }

}
