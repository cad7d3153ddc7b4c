/*
 * Describes one portal item returned by a search, exposing access, id, url, owner and itemID as
 * read-only strings filled by JAXB through field access.
 */
package com.tormerel.comm.beans.prtl;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the portal protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Item", propOrder = {"access", "id", "url", "owner", "itemID"})
public class Type_Item extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "access")
    protected String access;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "owner")
    protected String owner;

    // itemID is a separate element from id; both are kept as they arrive, and either stays null
    // when its element is absent.
    @XmlElement(name = "itemID")
    protected String itemID;

    public String getAccess() {
        return access;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOwner() {
        return owner;
    }

    public String getItemID() {
        return itemID;
    }

}
