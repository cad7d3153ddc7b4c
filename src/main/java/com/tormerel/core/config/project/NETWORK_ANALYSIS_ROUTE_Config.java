/*
 * Maps a NETWORK_ANALYSIS_ROUTE element with an optional ROUTING_PROFILES child, a required
 * AGS_REST_MAPEXPORT_GPSERVICE child and a RowID attribute. Its getters return the stored
 * references directly, with no defaults, so absent children read as null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the two child elements, ROUTING_PROFILES then
 * AGS_REST_MAPEXPORT_GPSERVICE. Renaming either field requires updating this list to match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "network_analysis_route", propOrder = {
    "routing_PROFILES",
    "ags_REST_MAPEXPORT_GPSERVICE"
})
@XmlRootElement(name = "NETWORK_ANALYSIS_ROUTE")
public class NETWORK_ANALYSIS_ROUTE_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Optional child element, so this field stays null when ROUTING_PROFILES is not present.
    @XmlElement(name = "ROUTING_PROFILES")
    protected ROUTING_PROFILES_Config routing_PROFILES;
    // Marked required for the schema, but nothing in this class fills the field if the element is
    // missing.
    @XmlElement(name = "AGS_REST_MAPEXPORT_GPSERVICE", required = true)
    protected AGS_REST_MAPEXPORT_GPSERVICE_Config ags_REST_MAPEXPORT_GPSERVICE;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public ROUTING_PROFILES_Config getROUTING_PROFILES() {
        return this.routing_PROFILES;
    }

    public void setROUTING_PROFILES(ROUTING_PROFILES_Config value) {
        this.routing_PROFILES = value;
    }

    // Returns the stored reference as is, so callers cannot assume it is non-null.
    public AGS_REST_MAPEXPORT_GPSERVICE_Config getAGS_REST_MAPEXPORT_GPSERVICE() {
        return this.ags_REST_MAPEXPORT_GPSERVICE;
    }

    public void setAGS_REST_MAPEXPORT_GPSERVICE(AGS_REST_MAPEXPORT_GPSERVICE_Config value) {
        this.ags_REST_MAPEXPORT_GPSERVICE = value;
    }

    public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
