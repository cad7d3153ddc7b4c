/*
 * Binds the LANDING_PAGE_HEADER element to two optional child forms of the header, a URL-only form
 * and a title-and-text form, plus a RowID attribute. Nothing here makes the two exclusive: both,
 * one or neither may be present, and each getter returns null when its element was absent.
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

/**
 * When both children are set, propOrder writes the URL-only element before the title-and-text
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_PAGE_HEADER_URL_ONLY", "landing_PAGE_HEADER_TITLE_AND_TEXT" })
@XmlRootElement(name = "LANDING_PAGE_HEADER")
public class LANDING_PAGE_HEADER_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    @XmlElement(name = "LANDING_PAGE_HEADER_URL_ONLY")
    protected LANDING_PAGE_HEADER_URL_ONLY_Config landing_PAGE_HEADER_URL_ONLY;
    @XmlElement(name = "LANDING_PAGE_HEADER_TITLE_AND_TEXT")
    protected LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config landing_PAGE_HEADER_TITLE_AND_TEXT;
    // RowID is a boxed Long, so an absent attribute leaves it null rather than 0; check it before
    // unboxing.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public LANDING_PAGE_HEADER_URL_ONLY_Config getLANDING_PAGE_HEADER_URL_ONLY() {
        return landing_PAGE_HEADER_URL_ONLY;
    }

    public void setLANDING_PAGE_HEADER_URL_ONLY(LANDING_PAGE_HEADER_URL_ONLY_Config landing_PAGE_HEADER_URL_ONLY) {
        this.landing_PAGE_HEADER_URL_ONLY = landing_PAGE_HEADER_URL_ONLY;
    }

    public LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config getLANDING_PAGE_HEADER_TITLE_AND_TEXT() {
        return landing_PAGE_HEADER_TITLE_AND_TEXT;
    }

    public void setLANDING_PAGE_HEADER_TITLE_AND_TEXT(LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config landing_PAGE_HEADER_TITLE_AND_TEXT) {
        this.landing_PAGE_HEADER_TITLE_AND_TEXT = landing_PAGE_HEADER_TITLE_AND_TEXT;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
