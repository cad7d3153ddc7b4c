/*
 * A mixed value that points at a data file by url and item ID. JAXB writes url and then itemID,
 * after any elements inherited from Type_Mixed_Value_Complex.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Value_Datafile", propOrder = {"url", "itemID"})
public class Type_Gp_Value_Datafile extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "url")
    protected String url;

    // itemID has a setter but no getter, so Java code outside the package and its subclasses can
    // set it for output but cannot read it back.
    @XmlElement(name = "itemID")
    protected String itemID;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setItemID(String value) {
        this.itemID = value;
    }

}
