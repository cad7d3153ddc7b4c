/*
 * Builds the export-layout request of the print extension, marshalled as root GET_EXPORT_LAYOUT
 * with thirteen child elements in the order fixed by propOrder. It combines nested types of this
 * package: a SELECTION of layer features, a centre point with scale, a SERIES of pages,
 * SET_DYNAMIC_ELEMENTS and an INDEXPLOT. It also carries an output format, dpi, rotation and
 * several path strings. Callers fill it through setters, and only the selection and the file
 * format can be read back.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GET_EXPORT_LAYOUT", propOrder = {"SELECTION", "fileformat", "dpi", "rotation", "CENTERPOINT_SCALE", "SERIES", "SET_DYNAMIC_ELEMENTS", "INDEXPLOT", "output_Path", "mxd_Path", "focus_Map", "layout_Path", "printpage"})
@XmlRootElement(name = "GET_EXPORT_LAYOUT")
public class GET_EXPORT_LAYOUT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The field shares its type's name. In this class a bare SELECTION means the field in
    // expressions and the class in type positions, so the setter's parameter type still resolves
    // to the class.
    @XmlElement(name = "SELECTION")
    protected SELECTION SELECTION;

    // Written by the enum's XmlEnumValue text, so the XML carries, for example, PDF(weboptimized)
    // and not the Java constant name.
    @XmlElement(name = "fileformat")
    protected Print_Output_Filetype_List fileformat;

    // Boxed so that dpi and rotation can stay null, in which case their elements are left out of
    // the request.
    @XmlElement(name = "dpi")
    protected Long dpi;

    @XmlElement(name = "rotation")
    protected Double rotation;

    @XmlElement(name = "CENTERPOINT_SCALE")
    protected CENTERPOINT_SCALE CENTERPOINT_SCALE;

    @XmlElement(name = "SERIES")
    protected SERIES SERIES;

    @XmlElement(name = "SET_DYNAMIC_ELEMENTS")
    protected SET_DYNAMIC_ELEMENTS SET_DYNAMIC_ELEMENTS;

    @XmlElement(name = "INDEXPLOT")
    protected INDEXPLOT INDEXPLOT;

    // The XML names are lower case, for example output_path, while propOrder lists field names
    // such as output_Path, so both must stay in step with the fields when renaming.
    @XmlElement(name = "output_path")
    protected String output_Path;

    @XmlElement(name = "mxd_path")
    protected String mxd_Path;

    @XmlElement(name = "focus_map")
    protected String focus_Map;

    @XmlElement(name = "layout_path")
    protected String layout_Path;

    @XmlElement(name = "printpage")
    protected String printpage;

    // Returns the stored reference, so changes to the returned selection alter this request.
    public SELECTION getSELECTION() {
        return SELECTION;
    }

    public void setSELECTION(SELECTION value) {
        this.SELECTION = value;
    }

    public Print_Output_Filetype_List getFileformat() {
        return fileformat;
    }

    public void setFileformat(Print_Output_Filetype_List value) {
        this.fileformat = value;
    }

    public void setDpi(Long value) {
        this.dpi = value;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE value) {
        this.CENTERPOINT_SCALE = value;
    }

    public void setSERIES(SERIES value) {
        this.SERIES = value;
    }

    public void setSET_DYNAMIC_ELEMENTS(SET_DYNAMIC_ELEMENTS value) {
        this.SET_DYNAMIC_ELEMENTS = value;
    }

    public void setINDEXPLOT(INDEXPLOT value) {
        this.INDEXPLOT = value;
    }

    public void setOutput_Path(String value) {
        this.output_Path = value;
    }

    public void setMxd_Path(String value) {
        this.mxd_Path = value;
    }

    public void setFocus_Map(String value) {
        this.focus_Map = value;
    }

    public void setLayout_Path(String value) {
        this.layout_Path = value;
    }

    public void setPrintpage(String value) {
        this.printpage = value;
    }
}
