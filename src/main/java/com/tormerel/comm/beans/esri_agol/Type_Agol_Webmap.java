/*
 * Extends the web map base with the authoring app name and its version, both set as text, and with
 * a list of Type_Bookmark beans from the esri package. JAXB writes the base's baseMap and
 * operationalLayers before these three fields.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Type_Bookmark;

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
@XmlType(name = "Type_Agol_Webmap", propOrder = {"authoringApp", "authoringAppVersion", "bookmarks"})
public class Type_Agol_Webmap extends Type_Agol_Webmap_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "authoringApp")
    protected String authoringApp;

    @XmlElement(name = "authoringAppVersion")
    protected String authoringAppVersion;

    @XmlElement(name = "bookmarks")
    protected List<Type_Bookmark> bookmarks;

    public void setAuthoringApp(String value) {
        this.authoringApp = value;
    }

    public void setAuthoringAppVersion(String value) {
        this.authoringAppVersion = value;
    }

    // Lazily creates and stores the list, so callers always get the bean's own non-null list and
    // add bookmarks to it directly.
    public List<Type_Bookmark> getBookmarks() {
        if (bookmarks == null) {
            bookmarks = new ArrayList<Type_Bookmark>();
        }
        return this.bookmarks;
    }

}
