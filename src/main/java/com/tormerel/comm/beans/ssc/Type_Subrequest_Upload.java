/*
 * Upload subrequest with an upload map fragment, the names of the x and y fields, and style
 * references. They are written in that order after the inherited time and subrequest id.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Upload", propOrder = {"map_Fragment_Upload", "x_Field", "y_Field", "style_Refs"})
public class Type_Subrequest_Upload extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_fragment_upload")
    protected Type_Map_Fragment_Upload map_Fragment_Upload;

    // Plain strings that hold field names. JAXB writes them as given, and null omits the element.
    @XmlElement(name = "x_field")
    protected String x_Field;

    @XmlElement(name = "y_field")
    protected String y_Field;

    // Written last in the XML, after both field names, with the same element name the
    // thematic-style subrequest uses.
    @XmlElement(name = "style_refs")
    protected Type_Style_Refs style_Refs;

    public void setMap_Fragment_Upload(Type_Map_Fragment_Upload value) {
        this.map_Fragment_Upload = value;
    }

    public void setX_Field(String value) {
        this.x_Field = value;
    }

    public void setY_Field(String value) {
        this.y_Field = value;
    }

    public void setStyle_Refs(Type_Style_Refs value) {
        this.style_Refs = value;
    }

}
