/*
 * Top-level bean of a persisted upload: an id and the list of Type_Upload_Item entries.
 * XmlRootElement lets JAXB read and write it as a whole UPLOAD_CONTAINER document, with id first
 * and then the items.
 */
package com.tormerel.comm.beans.woupload_container;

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
 * A bean of the upload container (the persisted state of an upload).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UPLOAD_CONTAINER", propOrder = {"id", "UPLOAD_ITEMS"})
@XmlRootElement(name = "UPLOAD_CONTAINER")
public class UPLOAD_CONTAINER extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Free-form string with no format check here; null omits the element.
    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "UPLOAD_ITEMS")
    protected List<Type_Upload_Item> UPLOAD_ITEMS;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Creates the list on first call and returns the live list, which keeps the element order of
    // the document it was read from. Items are added through the returned list, since no setter
    // exists.
    public List<Type_Upload_Item> getUPLOAD_ITEMS() {
        if (UPLOAD_ITEMS == null) {
            UPLOAD_ITEMS = new ArrayList<Type_Upload_Item>();
        }
        return this.UPLOAD_ITEMS;
    }

}
