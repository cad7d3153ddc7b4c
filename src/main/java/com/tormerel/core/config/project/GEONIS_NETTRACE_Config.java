/*
 * Defines one network trace as a JAXB-bound configuration value: a required start layer, an
 * optional barrier layer and any number of result layers, identified by a required id attribute.
 * The propOrder fixes the XML child order as start, barrier, then results. A new child element
 * must be added to that list too, or JAXB rejects the class when it builds the binding. The single
 * children pass through their getters unchanged and may be null. The result layers live in a list
 * that is created on demand and edited in place.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "geonis_NETTRACE_LAYER_START",
    "geonis_NETTRACE_LAYER_BARRIER",
    "geonis_NETTRACE_LAYER_RESULTS"
})
@XmlRootElement(name = "GEONIS_NETTRACE")
public class GEONIS_NETTRACE_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "GEONIS_NETTRACE_LAYER_START", required = true)
    protected GEONIS_NETTRACE_LAYER_START_Config geonis_NETTRACE_LAYER_START;
    @XmlElement(name = "GEONIS_NETTRACE_LAYER_BARRIER")
    protected GEONIS_NETTRACE_LAYER_BARRIER_Config geonis_NETTRACE_LAYER_BARRIER;
    // The propOrder entry names this field, not the XML element, so renaming the field also
    // requires updating propOrder.
    @XmlElement(name = "GEONIS_NETTRACE_LAYER_RESULT")
    protected List<GEONIS_NETTRACE_LAYER_RESULT_Config> geonis_NETTRACE_LAYER_RESULTS = new FixedList<GEONIS_NETTRACE_LAYER_RESULT_Config>();
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the geonis_NETTRACE_LAYER_START
     */
    public GEONIS_NETTRACE_LAYER_START_Config getGEONIS_NETTRACE_LAYER_START() {
        return geonis_NETTRACE_LAYER_START;
    }

    /**
     * @param geonis_NETTRACE_LAYER_START the geonis_NETTRACE_LAYER_START to set
     */
    public void setGEONIS_NETTRACE_LAYER_START(GEONIS_NETTRACE_LAYER_START_Config geonis_NETTRACE_LAYER_START) {
        this.geonis_NETTRACE_LAYER_START = geonis_NETTRACE_LAYER_START;
    }

    /**
     * @return the geonis_NETTRACE_LAYER_BARRIER
     */
    public GEONIS_NETTRACE_LAYER_BARRIER_Config getGEONIS_NETTRACE_LAYER_BARRIER() {
        return geonis_NETTRACE_LAYER_BARRIER;
    }

    /**
     * @param geonis_NETTRACE_LAYER_BARRIER the geonis_NETTRACE_LAYER_BARRIER to
     * set
     */
    public void setGEONIS_NETTRACE_LAYER_BARRIER(GEONIS_NETTRACE_LAYER_BARRIER_Config geonis_NETTRACE_LAYER_BARRIER) {
        this.geonis_NETTRACE_LAYER_BARRIER = geonis_NETTRACE_LAYER_BARRIER;
    }

    /**
     * @return the geonis_NETTRACE_LAYER_RESULTS
     */
    public List<GEONIS_NETTRACE_LAYER_RESULT_Config> getGEONIS_NETTRACE_LAYER_RESULTS() {
        // Replaces a null list with a new empty one, so callers can add result layers without a
        // null check; there is no setter for this list.
        if (geonis_NETTRACE_LAYER_RESULTS == null) {
            geonis_NETTRACE_LAYER_RESULTS = new FixedList<GEONIS_NETTRACE_LAYER_RESULT_Config>();
        }
        return geonis_NETTRACE_LAYER_RESULTS;
    }

    /**
     * @return the id
     */
    public String getId() {
        // Returns null if the required id attribute was missing; nothing here enforces the
        // required flag.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
