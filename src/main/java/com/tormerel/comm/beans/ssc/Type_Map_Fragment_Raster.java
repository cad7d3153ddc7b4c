/*
 * Carries the raster settings of a map fragment as a JAXB bean with seven nullable fields, each
 * filled through its own setter. Fields are bound by field access and written in propOrder
 * sequence after any elements of the Type_Map_Fragment base. A field left null produces no XML
 * element.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Type_Point;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Fragment_Raster", propOrder = {"uploadFormat", "data_Ref", "minScale", "maxScale", "resolution", "origin", "imageFormat"})
public class Type_Map_Fragment_Raster extends Type_Map_Fragment implements Serializable {

    // Fixed serialization id; changing it makes instances serialized before the change fail to
    // deserialize.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "uploadFormat")
    protected Enum_Upload_Format uploadFormat;

    // The XML element is data_ref in lower case, while the field and the propOrder entry keep
    // data_Ref; propOrder lists field names, not element names.
    @XmlElement(name = "data_ref")
    protected Type_Data_Ref data_Ref;

    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "resolution")
    protected Double resolution;

    @XmlElement(name = "origin")
    protected Type_Point origin;

    @XmlElement(name = "imageFormat")
    protected Enum_Image_Format imageFormat;

    public void setUploadFormat(Enum_Upload_Format value) {
        this.uploadFormat = value;
    }

    public void setData_Ref(Type_Data_Ref value) {
        this.data_Ref = value;
    }

    public void setMinScale(Double value) {
        this.minScale = value;
    }

    public void setMaxScale(Double value) {
        this.maxScale = value;
    }

    public void setResolution(Double value) {
        this.resolution = value;
    }

    public void setOrigin(Type_Point value) {
        this.origin = value;
    }

    public void setImageFormat(Enum_Image_Format value) {
        this.imageFormat = value;
    }

}
