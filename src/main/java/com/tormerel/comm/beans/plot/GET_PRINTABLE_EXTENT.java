/*
 * Print-extension request, marshalled as root GET_PRINTABLE_EXTENT and built only through setters.
 * It carries an INDEXPLOT, the paths mxd_Path, focus_Map and layout_Path, a scale and a print
 * page. It shares those element names with GET_EXPORT_LAYOUT but adds scale and has no output,
 * selection or series settings.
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
@XmlType(name = "GET_PRINTABLE_EXTENT", propOrder = {"INDEXPLOT", "mxd_Path", "focus_Map", "layout_Path", "scale", "printpage"})
@XmlRootElement(name = "GET_PRINTABLE_EXTENT")
public class GET_PRINTABLE_EXTENT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "INDEXPLOT")
    protected INDEXPLOT INDEXPLOT;

    @XmlElement(name = "mxd_path")
    protected String mxd_Path;

    @XmlElement(name = "focus_map")
    protected String focus_Map;

    @XmlElement(name = "layout_path")
    protected String layout_Path;

    // A Double, so a request can leave the scale out; null writes no scale element.
    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "printpage")
    protected String printpage;

    // Stores the reference, so an INDEXPLOT shared with an export request carries the same
    // settings into both.
    public void setINDEXPLOT(INDEXPLOT value) {
        this.INDEXPLOT = value;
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

    public void setScale(Double value) {
        this.scale = value;
    }

    public void setPrintpage(String value) {
        this.printpage = value;
    }

}
