package com.tormerel.comm.beans.comm;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Info", propOrder = {"authInfo", "owningSystemUrl", "currentVersion", "fullVersion"})
@XmlRootElement(name = "info")
public class Type_Response_Info extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "authInfo")
    protected Type_Auth_Info authInfo;

    @XmlElement(name = "owningSystemUrl")
    protected String owningSystemUrl;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "fullVersion")
    protected String fullVersion;

    public Type_Auth_Info getAuthInfo() {
        return authInfo;
    }

    public String getOwningSystemUrl() {
        return owningSystemUrl;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String value) {
        this.currentVersion = value;
    }

    public void setFullVersion(String value) {
        this.fullVersion = value;
    }

}
