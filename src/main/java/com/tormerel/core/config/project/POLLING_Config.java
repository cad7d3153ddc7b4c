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
 * The timestamp is an optional child element. The fetch timeout and the RowID are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "timestamp"
})
@XmlRootElement(name = "POLLING")
public class POLLING_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "TIMESTAMP")
    protected TIMESTAMP_Config timestamp;
    @XmlAttribute(name = "fetch_timeout")
    protected Double fetch_Timeout;
    // The lic attribute sits on a static final constant. Field access binds only instance fields,
    // so this value is not read from or written to the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor 
     * 
     */
    public POLLING_Config() {
        super();
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return
     *     possible object is
     *     {@link TIMESTAMP_Config }
     *     
     */
    public TIMESTAMP_Config getTIMESTAMP() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link TIMESTAMP_Config }
     *     
     */
    public void setTIMESTAMP(TIMESTAMP_Config value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the fetch_Timeout property.
     * 
     */
    public double getFetch_Timeout() {
        // A missing fetch_timeout gives 300.0. The getter unboxes to a primitive double, so it
        // never returns null.
        if (fetch_Timeout == null) {
            return  300.0D;
        } else {
            return fetch_Timeout;
        }
    }

    /**
     * Sets the value of the fetch_Timeout property.
     * 
     */
    public void setFetch_Timeout(Double value) {
        this.fetch_Timeout = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
