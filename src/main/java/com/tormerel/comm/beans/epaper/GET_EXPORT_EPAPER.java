/*
 * Root request bean for exporting an e-paper, built by the caller through setters and then
 * marshalled. It gathers the output, map document and report paths, the focus map, an extent box,
 * the printpage, file format, dpi, user and language. It also carries a selection, dynamic element
 * values, a centre point with scale, and a project. Elements are written in propOrder order;
 * fields left null are omitted. Fileformat is the only field with a getter.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GET_EXPORT_EPAPER", propOrder = {"output_Path", "mxd_Path", "focus_Map", "report_Path", "OV_EXTENT_BOX", "printpage", "fileformat", "dpi", "user", "language", "SELECTION", "SET_DYNAMIC_ELEMENTS", "CENTERPOINT_SCALE", "project"})
@XmlRootElement(name = "GET_EXPORT_EPAPER")
public class GET_EXPORT_EPAPER extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Field names keep a capital letter after the underscore, while element names are all lower
    // case, so this field goes out as output_path; propOrder must list the field name.
    @XmlElement(name = "output_path")
    protected String output_Path;

    @XmlElement(name = "mxd_path")
    protected String mxd_Path;

    @XmlElement(name = "focus_map")
    protected String focus_Map;

    @XmlElement(name = "report_path")
    protected String report_Path;

    // The field shares its name with its type; Java picks the meaning by context, so the
    // declaration and the setter's parameter type still refer to the class.
    @XmlElement(name = "OV_EXTENT_BOX")
    protected OV_EXTENT_BOX OV_EXTENT_BOX;

    @XmlElement(name = "printpage")
    protected String printpage;

    // Limited to Epaper_Output_Filetype_List, so the written text is exactly PDF, XLSX, DOCX, RTF,
    // ODT or HTML in upper case.
    @XmlElement(name = "fileformat")
    protected Epaper_Output_Filetype_List fileformat;

    // The Long wrapper lets dpi be left unset, so the element is omitted instead of written as 0.
    @XmlElement(name = "dpi")
    protected Long dpi;

    @XmlElement(name = "user")
    protected String user;

    @XmlElement(name = "language")
    protected Locale_List language;

    @XmlElement(name = "SELECTION")
    protected SELECTION SELECTION;

    @XmlElement(name = "SET_DYNAMIC_ELEMENTS")
    protected SET_DYNAMIC_ELEMENTS SET_DYNAMIC_ELEMENTS;

    // Nested CENTERPOINT_SCALE bean, written with its scale, x and y children in that order under
    // this element.
    @XmlElement(name = "CENTERPOINT_SCALE")
    protected CENTERPOINT_SCALE CENTERPOINT_SCALE;

    @XmlElement(name = "project")
    protected String project;

    public void setOutput_Path(String value) {
        this.output_Path = value;
    }

    public void setMxd_Path(String value) {
        this.mxd_Path = value;
    }

    public void setFocus_Map(String value) {
        this.focus_Map = value;
    }

    public void setReport_Path(String value) {
        this.report_Path = value;
    }

    public void setOV_EXTENT_BOX(OV_EXTENT_BOX value) {
        this.OV_EXTENT_BOX = value;
    }

    public void setPrintpage(String value) {
        this.printpage = value;
    }

    // This is the only getter in the class, so callers can read back the chosen format after
    // building the request.
    public Epaper_Output_Filetype_List getFileformat() {
        return fileformat;
    }

    public void setFileformat(Epaper_Output_Filetype_List value) {
        this.fileformat = value;
    }

    public void setDpi(Long value) {
        this.dpi = value;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public void setLanguage(Locale_List value) {
        this.language = value;
    }

    public void setSELECTION(SELECTION value) {
        this.SELECTION = value;
    }

    public void setSET_DYNAMIC_ELEMENTS(SET_DYNAMIC_ELEMENTS value) {
        this.SET_DYNAMIC_ELEMENTS = value;
    }

    public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE value) {
        this.CENTERPOINT_SCALE = value;
    }

    public void setProject(String value) {
        this.project = value;
    }
}
