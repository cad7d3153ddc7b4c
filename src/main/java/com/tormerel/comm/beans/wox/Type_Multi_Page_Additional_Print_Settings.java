/*
 * Adds a page list and a page overview to Type_Additional_Print_Settings. These elements are
 * written after the six inherited ones.
 */
package com.tormerel.comm.beans.wox;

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
@XmlType(name = "Type_Multi_Page_Additional_Print_Settings", propOrder = {"pages", "pageOverview"})
public class Type_Multi_Page_Additional_Print_Settings extends Type_Additional_Print_Settings implements Serializable {

    private static final long serialVersionUID = 1L;

    // Same Type_Page list type as in Type_Gp_Result_Get_Index_Info, so pages read from that result
    // can be added here.
    @XmlElement(name = "pages")
    protected List<Type_Page> pages;

    // Single nested bean; null omits pageOverview.
    @XmlElement(name = "pageOverview")
    protected Type_Page_Overview pageOverview;

    public List<Type_Page> getPages() {
        if (pages == null) {
            pages = new ArrayList<Type_Page>();
        }
        return this.pages;
    }

    public void setPageOverview(Type_Page_Overview value) {
        this.pageOverview = value;
    }

}
