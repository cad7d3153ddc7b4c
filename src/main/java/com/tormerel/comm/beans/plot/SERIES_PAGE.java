/*
 * Holds one series page of a print request as a JAXB-bound XML element, grouping a layer
 * selection, data frame layer properties, centre point and scale, dynamic element values, a page
 * number and a legend flag. With field access JAXB reads and writes the fields directly, so the
 * page number and legend flag, which have only setters, are still written out and filled on
 * unmarshalling. Each setter stores the given child bean by reference.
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
@XmlType(name = "SERIES_PAGE", propOrder = {"LAYER_SELECTION", "SET_DATAFRAME_PROPERTIES", "CENTERPOINT_SCALE", "series_Page_Number", "SET_DYNAMIC_ELEMENTS", "legend_Page"})
@XmlRootElement(name = "SERIES_PAGE")
public class SERIES_PAGE extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder lists Java field names, not element names: series_Page_Number is written as
    // series_page_number, so renaming a field means changing propOrder too, or JAXB rejects the
    // class when the context is built.
    @XmlElement(name = "LAYER_SELECTION")
    protected LAYER_SELECTION LAYER_SELECTION;

    @XmlElement(name = "SET_DATAFRAME_PROPERTIES")
    protected SET_DATAFRAME_PROPERTIES SET_DATAFRAME_PROPERTIES;

    @XmlElement(name = "CENTERPOINT_SCALE")
    protected CENTERPOINT_SCALE CENTERPOINT_SCALE;

    @XmlElement(name = "series_page_number")
    protected String series_Page_Number;

    @XmlElement(name = "SET_DYNAMIC_ELEMENTS")
    protected SET_DYNAMIC_ELEMENTS SET_DYNAMIC_ELEMENTS;

    // Boolean rather than boolean, so a page with no legend_page element keeps null, which is
    // distinct from false.
    @XmlElement(name = "legend_page")
    protected Boolean legend_Page;

    public LAYER_SELECTION getLAYER_SELECTION() {
        return LAYER_SELECTION;
    }

    public void setLAYER_SELECTION(LAYER_SELECTION value) {
        this.LAYER_SELECTION = value;
    }

    public SET_DATAFRAME_PROPERTIES getSET_DATAFRAME_PROPERTIES() {
        return SET_DATAFRAME_PROPERTIES;
    }

    public void setSET_DATAFRAME_PROPERTIES(SET_DATAFRAME_PROPERTIES value) {
        this.SET_DATAFRAME_PROPERTIES = value;
    }

    public CENTERPOINT_SCALE getCENTERPOINT_SCALE() {
        return CENTERPOINT_SCALE;
    }

    public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE value) {
        this.CENTERPOINT_SCALE = value;
    }

    public void setSeries_Page_Number(String value) {
        this.series_Page_Number = value;
    }

    public SET_DYNAMIC_ELEMENTS getSET_DYNAMIC_ELEMENTS() {
        return SET_DYNAMIC_ELEMENTS;
    }

    public void setSET_DYNAMIC_ELEMENTS(SET_DYNAMIC_ELEMENTS value) {
        this.SET_DYNAMIC_ELEMENTS = value;
    }

    public void setLegend_Page(Boolean value) {
        this.legend_Page = value;
    }

}
