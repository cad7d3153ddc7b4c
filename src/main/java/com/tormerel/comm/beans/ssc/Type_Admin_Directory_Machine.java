/*
 * Holds a machineName, a platform and a socMaxHeapSize read from XML. All three are read-only from
 * code and keep the camel-case element names given in their annotations.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Admin_Directory_Machine", propOrder = {"machineName", "platform", "socMaxHeapSize"})
public class Type_Admin_Directory_Machine extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "machineName")
    protected String machineName;

    @XmlElement(name = "platform")
    protected String platform;

    // An Integer, so getSocMaxHeapSize returns null when the element is absent, and callers must
    // check for that before unboxing.
    @XmlElement(name = "socMaxHeapSize")
    protected Integer socMaxHeapSize;

    public String getMachineName() {
        return machineName;
    }

    public String getPlatform() {
        return platform;
    }

    public Integer getSocMaxHeapSize() {
        return socMaxHeapSize;
    }

}
