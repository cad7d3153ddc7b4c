/*
 * Collects any number of repeated GEOLOCATOR elements into one list as a JAXB-bound project
 * configuration value. There is no list setter, so entries are added or removed through the list
 * that getGEOLOCATORS returns; the row identifier is the only attribute.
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
    "geolocators"
})
@XmlRootElement(name = "GEOLOCATORS")
public class GEOLOCATORS_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "GEOLOCATOR")
    protected List<GEOLOCATOR_Config> geolocators = new FixedList<GEOLOCATOR_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the geolocators
     */
    public List<GEOLOCATOR_Config> getGEOLOCATORS() {
        // Recreates an empty list if the field became null, so callers can always add to the
        // result without a null check.
        if (geolocators == null) {
            geolocators = new FixedList<GEOLOCATOR_Config>();
        }
        return geolocators;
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
