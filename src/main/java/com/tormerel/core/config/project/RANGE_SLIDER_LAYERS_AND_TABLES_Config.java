/*
 * Maps the RANGE_SLIDER_LAYERS_AND_TABLES XML element to a list of RANGE_SLIDER_LAYER entries plus
 * an optional RowID attribute. JAXB fills the list through the field during unmarshalling, and
 * callers reach it through the getter.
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
 * Diese Klasse dient dem WebOffice als Konfiguration. LIC=WebOffice Standard
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "range_SLIDER_LAYERS" })
@XmlRootElement(name = "RANGE_SLIDER_LAYERS_AND_TABLES")
public class RANGE_SLIDER_LAYERS_AND_TABLES_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    // Each repeated RANGE_SLIDER_LAYER child becomes one list entry. Starting with an empty list
    // means a missing section gives an empty list rather than null.
    @XmlElement(name = "RANGE_SLIDER_LAYER", required = true)
    protected List<RANGE_SLIDER_LAYER_Config> range_SLIDER_LAYERS = new FixedList<>();

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RANGE_SLIDER_LAYERS_AND_TABLES_Config() {
        // Kein Code
    }

    // No setter exists, so callers change the layers through the returned list, which is the field
    // itself. A null field is first replaced by a new empty list.
    public List<RANGE_SLIDER_LAYER_Config> getRANGE_SLIDER_LAYERS() {
        if (range_SLIDER_LAYERS == null) {
            range_SLIDER_LAYERS = new FixedList<>();
        }
        return this.range_SLIDER_LAYERS;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
