/*
 * Maps a NETWORK_ANALYSIS_LOCATION_ALLOCATION element whose only attribute is RowID; all other
 * settings come from ProjectConfigParameter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NETWORK_ANALYSIS_LOCATION_ALLOCATION")
public class NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Returns null if the RowID attribute is absent, because nothing supplies a default.
     */
    public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
