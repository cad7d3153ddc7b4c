/*
 * Binds the LANDING_PAGE_HEADER_URL_ONLY element, whose single required child carries the header
 * URL configuration, plus an optional RowID attribute.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_Page_Header_Url" })
@XmlRootElement(name = "LANDING_PAGE_HEADER_URL_ONLY")
public class LANDING_PAGE_HEADER_URL_ONLY_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    // Although the element is marked required, the getter does no checking: if the input lacks it,
    // the getter returns null.
    @XmlElement(name = "landing_page_header_url", required = true)
    protected Landing_Page_Header_Url_Config landing_Page_Header_Url;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Landing_Page_Header_Url_Config getLanding_Page_Header_Url() {
        return landing_Page_Header_Url;
    }

    public void setLanding_Page_Header_Url(Landing_Page_Header_Url_Config landing_Page_Header_Url) {
        this.landing_Page_Header_Url = landing_Page_Header_Url;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
