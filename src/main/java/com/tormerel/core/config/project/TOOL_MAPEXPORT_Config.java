/*
 * Binds TOOL_MAPEXPORT: two child elements for map export services, written in propOrder order,
 * and two resolution attributes. JAXB sets the fields directly. The attribute getters fall back to
 * false and 192 when a value is absent. The child element getters return whatever was read, which
 * may be null.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, so the on-premise element is always written before the REST
 * one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_mapexport_", propOrder = {
        "ags_ONPREMISE_MAPEXPORT_SERVICE",
        "ags_REST_MAPEXPORT_GPSERVICE"
})
@XmlRootElement(name = "TOOL_MAPEXPORT")
public class TOOL_MAPEXPORT_Config extends Tool_Base_Standard implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "AGS_ONPREMISE_MAPEXPORT_SERVICE")
    protected AGS_ONPREMISE_MAPEXPORT_SERVICE_Config ags_ONPREMISE_MAPEXPORT_SERVICE;
    // Declared required, yet getAGS_REST_MAPEXPORT_GPSERVICE returns the field as is, so null
    // reaches callers if the element is absent.
    @XmlElement(name = "AGS_REST_MAPEXPORT_GPSERVICE", required = true)
    protected AGS_REST_MAPEXPORT_GPSERVICE_Config ags_REST_MAPEXPORT_GPSERVICE;
    @XmlAttribute(name = "high_resolution_by_default")
    protected Boolean high_Resolution_By_Default;
    @XmlAttribute(name = "dpi")
    protected BigInteger dpi;

    /**
     * Get the value of ags_ONPREMISE_MAPEXPORT_SERVICE
     */
    public AGS_ONPREMISE_MAPEXPORT_SERVICE_Config getAGS_ONPREMISE_MAPEXPORT_SERVICE() {
        return ags_ONPREMISE_MAPEXPORT_SERVICE;
    }

    /**
     * Set the value of ags_ONPREMISE_MAPEXPORT_SERVICE
     */
    public void setAGS_ONPREMISE_MAPEXPORT_SERVICE(AGS_ONPREMISE_MAPEXPORT_SERVICE_Config ags_ONPREMISE_MAPEXPORT_SERVICE) {
        this.ags_ONPREMISE_MAPEXPORT_SERVICE = ags_ONPREMISE_MAPEXPORT_SERVICE;
    }

    /**
     * Get the value of ags_REST_MAPEXPORT_GPSERVICE
     */
    public AGS_REST_MAPEXPORT_GPSERVICE_Config getAGS_REST_MAPEXPORT_GPSERVICE() {
        return ags_REST_MAPEXPORT_GPSERVICE;
    }

    /**
     * Set the value of ags_REST_MAPEXPORT_GPSERVICE
     */
    public void setAGS_REST_MAPEXPORT_GPSERVICE(AGS_REST_MAPEXPORT_GPSERVICE_Config ags_REST_MAPEXPORT_GPSERVICE) {
        this.ags_REST_MAPEXPORT_GPSERVICE = ags_REST_MAPEXPORT_GPSERVICE;
    }

    /**
     * Get the value of high_Resolution_By_Default
     */
    public boolean isHigh_Resolution_By_Default() {
        // High resolution is off unless the attribute is true.
        if (high_Resolution_By_Default == null) {
            return false;
        } else {
            return high_Resolution_By_Default;
        }
    }

    /**
     * Set the value of high_Resolution_By_Default
     */
    public void setHigh_Resolution_By_Default(Boolean high_Resolution_By_Default) {
        this.high_Resolution_By_Default = high_Resolution_By_Default;
    }

    /**
     * Get the value of dpi
     */
    public BigInteger getDpi() {
        // An absent dpi gives a fresh BigInteger of 192 on each call. The getter does not link
        // this value to high_Resolution_By_Default, so dpi="300" returns 300 whether high
        // resolution is on or off.
        if (dpi == null) {
            return new BigInteger("192");
        } else {
            return dpi;
        }
    }

    /**
     * Set the value of dpi
     */
    public void setDpi(BigInteger dpi) {
        // Passing null restores the 192 default for later getDpi calls.
        this.dpi = dpi;
    }

}
