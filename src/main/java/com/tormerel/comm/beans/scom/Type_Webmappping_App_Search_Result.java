/*
 * Describes one web mapping app hit of a portal search with a thumbnail, a url and a title, all
 * set through setters and written by JAXB from the fields.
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
@XmlType(name = "Type_Webmappping_App_Search_Result", propOrder = {"thumbnail", "url", "title"})
public class Type_Webmappping_App_Search_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "thumbnail")
    protected String thumbnail;

    // Unlike the web map and web service results, this type has a url element and no
    // hasWoAgolContainer flag.
    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "title")
    protected String title;

    public void setThumbnail(String value) {
        this.thumbnail = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

}
