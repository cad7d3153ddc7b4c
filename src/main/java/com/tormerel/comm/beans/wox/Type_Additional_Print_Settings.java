/*
 * Extra print settings: an authentication string, dynamic elements, selections, attribute table
 * names, a page legend and geo transforms. List fields are filled through their lazy getters;
 * scalar fields through setters. JAXB reads all of them through the fields.
 * Type_Multi_Page_Additional_Print_Settings extends it, and its elements come after these six.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Additional_Print_Settings", propOrder = {"authentication", "dynamicElements", "selections", "attributeTables", "pageLegend", "geoTransforms"})
public class Type_Additional_Print_Settings extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Stored verbatim and marshalled as plain element text with no masking.
    @XmlElement(name = "authentication")
    protected String authentication;

    @XmlElement(name = "dynamicElements")
    protected List<Type_Dynamic_Element> dynamicElements;

    @XmlElement(name = "selections")
    protected List<Type_Selection> selections;

    // Bare strings, each written as its own attributeTables element in list order.
    @XmlElement(name = "attributeTables")
    protected List<String> attributeTables;

    // A single nested bean; null omits the pageLegend element.
    @XmlElement(name = "pageLegend")
    protected Type_Page_Legend pageLegend;

    @XmlElement(name = "geoTransforms")
    protected List<Type_Geo_Transform> geoTransforms;

    public void setAuthentication(String value) {
        this.authentication = value;
    }

    // Each list getter follows the same pattern: create the list on first call, then return the
    // live list for appending. A list left empty or never created produces no elements.
    public List<Type_Dynamic_Element> getDynamicElements() {
        if (dynamicElements == null) {
            dynamicElements = new ArrayList<Type_Dynamic_Element>();
        }
        return this.dynamicElements;
    }

    public List<Type_Selection> getSelections() {
        if (selections == null) {
            selections = new ArrayList<Type_Selection>();
        }
        return this.selections;
    }

    public List<String> getAttributeTables() {
        if (attributeTables == null) {
            attributeTables = new ArrayList<String>();
        }
        return this.attributeTables;
    }

    public void setPageLegend(Type_Page_Legend value) {
        this.pageLegend = value;
    }

    public List<Type_Geo_Transform> getGeoTransforms() {
        if (geoTransforms == null) {
            geoTransforms = new ArrayList<Type_Geo_Transform>();
        }
        return this.geoTransforms;
    }

}
