/*
 * Extends Type_Additional_Print_Settings with the single page to print, which JAXB writes as the
 * page element after the parent's properties. The setter stores the Type_Single_Page reference as
 * given, so later changes to that page also show here.
 */
package com.tormerel.comm.beans.wox;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Single_Page_Additional_Print_Settings", propOrder = {"page"})
public class Type_Single_Page_Additional_Print_Settings extends Type_Additional_Print_Settings implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "page")
    protected Type_Single_Page page;

    public void setPage(Type_Single_Page value) {
        this.page = value;
    }

}
