/*
 * Groups a project's network trace definitions under one JAXB-bound element, with one
 * GEONIS_NETTRACE child per list entry and an optional row identifier as its only attribute. No
 * setter replaces the list, so entries are managed through the list that getGEONIS_NETTRACES
 * returns.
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
    "geonis_NETTRACES"
})
@XmlRootElement(name = "GEONIS_NETTRACES")
public class GEONIS_NETTRACES_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    // required is binding metadata only; this class still accepts an empty list.
    @XmlElement(name = "GEONIS_NETTRACE", required = true)
    protected List<GEONIS_NETTRACE_Config> geonis_NETTRACES = new FixedList<GEONIS_NETTRACE_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the geonis_NETTRACES
     */
    public List<GEONIS_NETTRACE_Config> getGEONIS_NETTRACES() {
        // Swaps a null field for a new empty list, so the getter never returns null.
        if (geonis_NETTRACES == null) {
            geonis_NETTRACES = new FixedList<GEONIS_NETTRACE_Config>();
        }
        return geonis_NETTRACES;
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
