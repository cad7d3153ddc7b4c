/*
 * Holds three text properties of a network-analysis service response, added to the fields
 * inherited from Type_Response_Base and bound to XML elements by field access. The class has
 * getters and no setters, so the values are filled by the XML binding or by code with direct field
 * access.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Naserver", propOrder = {"currentVersion", "serviceDescription", "routeLayers"})
public class Type_Response_Naserver extends Type_Response_Base implements Serializable {

    // Java serialization only accepts a stream whose class value matches this one, so change it
    // when a field change breaks compatibility.
    private static final long serialVersionUID = 1L;

    // Field access means JAXB reads and writes these fields directly, and output order follows
    // propOrder, which lists Java field names rather than XML names.
    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    // The route layers come as a single string and are not parsed into layer beans here.
    @XmlElement(name = "routeLayers")
    protected String routeLayers;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getRouteLayers() {
        return routeLayers;
    }

}
