/*
 * Maps a NETWORK_ANALYSIS element that holds one AGS_REST_NETWORKSERVICES child and a RowID
 * attribute. Field access lets JAXB set both fields directly, and the getters return them
 * unchanged.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ags_REST_NETWORKSERVICES"
})
@XmlRootElement(name = "NETWORK_ANALYSIS")
public class NETWORK_ANALYSIS_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    // The required flag marks this child as mandatory in the element's schema description. The
    // field itself still starts out null.
    @XmlElement(name = "AGS_REST_NETWORKSERVICES", required = true)
    protected AGS_REST_NETWORKSERVICES_Config ags_REST_NETWORKSERVICES;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // Returns whatever was unmarshalled or set, with no fallback, so it may be null if the child
    // element was left out.
    public AGS_REST_NETWORKSERVICES_Config getAGS_REST_NETWORKSERVICES() {
        return this.ags_REST_NETWORKSERVICES;
    }

    public void setAGS_REST_NETWORKSERVICES(AGS_REST_NETWORKSERVICES_Config value) {
        this.ags_REST_NETWORKSERVICES = value;
    }

    public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
