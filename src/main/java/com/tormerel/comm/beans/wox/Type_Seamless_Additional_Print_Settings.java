/*
 * Extends Type_Additional_Print_Settings with a page overview and seamless settings. JAXB writes
 * these two elements from the fields, in that order, after the properties the parent class
 * declares.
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
@XmlType(name = "Type_Seamless_Additional_Print_Settings", propOrder = {"pageOverview", "seamless"})
public class Type_Seamless_Additional_Print_Settings extends Type_Additional_Print_Settings implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "pageOverview")
    protected Type_Page_Overview pageOverview;

    @XmlElement(name = "seamless")
    protected Type_Seamless seamless;

    // Stores the reference as given, so later changes to the Type_Page_Overview also show in this
    // bean.
    public void setPageOverview(Type_Page_Overview value) {
        this.pageOverview = value;
    }

    public void setSeamless(Type_Seamless value) {
        this.seamless = value;
    }

}
