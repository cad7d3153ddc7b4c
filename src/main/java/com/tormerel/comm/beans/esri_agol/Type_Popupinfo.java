/*
 * Describes a popup: a title, a list of Type_Fieldinfo beans and a list of media info strings,
 * marshalled in that order; Type_Layer holds one in its popupInfo. The title is set directly. Both
 * lists lack setters and are created on first access by their getters, which return the live
 * instances so that callers add entries to them.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Popupinfo", propOrder = {"title", "fieldInfos", "mediaInfos"})
public class Type_Popupinfo extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "title")
    protected String title;

    @XmlElement(name = "fieldInfos")
    protected List<Type_Fieldinfo> fieldInfos;

    @XmlElement(name = "mediaInfos")
    protected List<String> mediaInfos;

    public void setTitle(String value) {
        this.title = value;
    }

    public List<Type_Fieldinfo> getFieldInfos() {
        if (fieldInfos == null) {
            fieldInfos = new ArrayList<Type_Fieldinfo>();
        }
        return this.fieldInfos;
    }

    // Returns an empty list rather than null when nothing was added, and that empty list produces
    // no mediaInfos elements.
    public List<String> getMediaInfos() {
        if (mediaInfos == null) {
            mediaInfos = new ArrayList<String>();
        }
        return this.mediaInfos;
    }

}
