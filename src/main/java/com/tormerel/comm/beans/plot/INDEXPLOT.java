/*
 * Settings of an index plot for the print extension: a page limit, a merge flag, an overview page
 * border colour, a geometry string and an overview page, written as child elements of INDEXPLOT.
 * GET_EXPORT_LAYOUT and GET_PRINTABLE_EXTENT both embed it, and the class has setters only.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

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
@XmlType(name = "INDEXPLOT", propOrder = {"max_Pages", "merge_To_Seamless", "index_Overview_Page_Border_Color", "geometry", "index_Overview_Page"})
@XmlRootElement(name = "INDEXPLOT")
public class INDEXPLOT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer rather than int, so an unset limit is left out instead of being written as 0.
    @XmlElement(name = "max_pages")
    protected Integer max_Pages;

    @XmlElement(name = "merge_to_seamless")
    protected Boolean merge_To_Seamless;

    // The colour and the geometry are passed as plain strings, and their format is not checked
    // here.
    @XmlElement(name = "index_overview_page_border_color")
    protected String index_Overview_Page_Border_Color;

    @XmlElement(name = "geometry")
    protected String geometry;

    @XmlElement(name = "index_overview_page")
    protected String index_Overview_Page;

    public void setMax_Pages(Integer value) {
        this.max_Pages = value;
    }

    public void setMerge_To_Seamless(Boolean value) {
        this.merge_To_Seamless = value;
    }

    public void setIndex_Overview_Page_Border_Color(String value) {
        this.index_Overview_Page_Border_Color = value;
    }

    public void setGeometry(String value) {
        this.geometry = value;
    }

    public void setIndex_Overview_Page(String value) {
        this.index_Overview_Page = value;
    }
}
