/*
 * Describes a page series for an export request: a list of SERIES_PAGE entries plus an overview
 * page and its border colour. Pages are added through the live list from getSERIES_PAGES, and the
 * two overview strings are set directly. GET_EXPORT_LAYOUT carries the whole series.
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
@XmlType(name = "SERIES", propOrder = {"SERIES_PAGES", "series_Overview_Page_Border_Color", "series_Overview_Page"})
@XmlRootElement(name = "SERIES")
public class SERIES extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Entries are written in list order as repeated SERIES_PAGES elements.
    @XmlElement(name = "SERIES_PAGES")
    protected List<SERIES_PAGE> SERIES_PAGES;

    @XmlElement(name = "series_overview_page_border_color")
    protected String series_Overview_Page_Border_Color;

    @XmlElement(name = "series_overview_page")
    protected String series_Overview_Page;

    // Never returns null; the first call on an unset field installs an empty ArrayList that later
    // calls return.
    public List<SERIES_PAGE> getSERIES_PAGES() {
        if (SERIES_PAGES == null) {
            SERIES_PAGES = new ArrayList<SERIES_PAGE>();
        }
        return this.SERIES_PAGES;
    }

    // Stored as given; null leaves the border colour element out.
    public void setSeries_Overview_Page_Border_Color(String value) {
        this.series_Overview_Page_Border_Color = value;
    }

    public void setSeries_Overview_Page(String value) {
        this.series_Overview_Page = value;
    }
}
