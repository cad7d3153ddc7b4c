/*
 * Maps the RANGE_SLIDER_WMTS_SERVICES element to a list of RANGE_SLIDER_WMTS_SERVICE entries with
 * an optional RowID attribute.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "range_SLIDER_WMTS_SERVICES" })
@XmlRootElement(name = "RANGE_SLIDER_WMTS_SERVICES")
public class RANGE_SLIDER_WMTS_SERVICES_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    // JAXB adds each repeated RANGE_SLIDER_WMTS_SERVICE child to this list through the field. The
    // initial empty list makes the getter's null check a fallback rather than the normal path.
    @XmlElement(name = "RANGE_SLIDER_WMTS_SERVICE", required = true)
    protected List<RANGE_SLIDER_WMTS_SERVICE_Config> range_SLIDER_WMTS_SERVICES = new FixedList<>();

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RANGE_SLIDER_WMTS_SERVICES_Config() {
        // Kein Code
    }

    // Returns the live list itself, the only way to change the entries since no setter exists. If
    // the field was null, it is first replaced by a new empty list.
    public List<RANGE_SLIDER_WMTS_SERVICE_Config> getRANGE_SLIDER_WMTS_SERVICES() {
        if (range_SLIDER_WMTS_SERVICES == null) {
            range_SLIDER_WMTS_SERVICES = new FixedList<>();
        }
        return this.range_SLIDER_WMTS_SERVICES;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
