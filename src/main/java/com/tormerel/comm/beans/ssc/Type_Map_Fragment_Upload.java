/*
 * Describes an upload of map fragment data as a JAXB bean with three fields: data reference,
 * upload format and spatial reference. The fields are bound by field access and written in
 * propOrder sequence. Values arrive only through the setters here, and any field left null
 * produces no XML element.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Fragment_Upload", propOrder = {"data_Ref", "uploadFormat", "upload_Sr"})
public class Type_Map_Fragment_Upload extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "data_ref")
    protected Type_Data_Ref data_Ref;

    @XmlElement(name = "uploadFormat")
    protected Enum_Upload_Format uploadFormat;

    // The element name upload_sr differs in case from the field upload_Sr, and propOrder must use
    // the field name.
    @XmlElement(name = "upload_sr")
    protected Type_Spatial_Reference upload_Sr;

    public void setData_Ref(Type_Data_Ref value) {
        this.data_Ref = value;
    }

    public void setUploadFormat(Enum_Upload_Format value) {
        this.uploadFormat = value;
    }

    public void setUpload_Sr(Type_Spatial_Reference value) {
        this.upload_Sr = value;
    }

}
