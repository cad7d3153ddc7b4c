/*
 * Describes one web map hit of a portal search with thumbnail, hasWoAgolContainer, title and
 * urlWoAgolContainer, set from Java and written out through field access.
 */
package com.tormerel.comm.beans.scom;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the common search protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Webmap_Search_Result", propOrder = {"thumbnail", "hasWoAgolContainer", "title", "urlWoAgolContainer"})
public class Type_Webmap_Search_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder writes thumbnail first and title third, a different order from
    // Type_Mapservice_Search_Result even though the fields match; the two types are bound
    // separately.
    @XmlElement(name = "thumbnail")
    protected String thumbnail;

    // Boolean, so it is null when unset and then left out of the XML.
    @XmlElement(name = "hasWoAgolContainer")
    protected Boolean hasWoAgolContainer;

    @XmlElement(name = "title")
    protected String title;

    @XmlElement(name = "urlWoAgolContainer")
    protected String urlWoAgolContainer;

    public void setThumbnail(String value) {
        this.thumbnail = value;
    }

    public void setHasWoAgolContainer(Boolean value) {
        this.hasWoAgolContainer = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUrlWoAgolContainer(String value) {
        this.urlWoAgolContainer = value;
    }

}
