package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are optional and stay null when absent; propOrder fixes data shares before AGS
 * services on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cleanup_DATA_SHARES",
    "cleanup_AGS_SERVICES"
})
@XmlRootElement(name = "CLEANUP")
public class CLEANUP_Config extends BundleConfigParameter implements Serializable {

	
		private static final long serialVersionUID = 44442L;

	
	
		@XmlElement(name = "CLEANUP_DATA_SHARES")
	    protected CLEANUP_DATA_SHARES_Config cleanup_DATA_SHARES;
	    @XmlElement(name = "CLEANUP_AGS_SERVICES")
	    protected CLEANUP_AGS_SERVICES_Config cleanup_AGS_SERVICES;
	    @XmlAttribute(name = "RowID")
	    protected Long rowID;

	    /**
	     * Ruft den Wert der cleanup_DATA_SHARES-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link CLEANUP_DATA_SHARES_Config }
	     *     
	     */
	    public CLEANUP_DATA_SHARES_Config getCLEANUP_DATA_SHARES() {
	        return cleanup_DATA_SHARES;
	    }

	    /**
	     * Legt den Wert der cleanup_DATA_SHARES-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link CLEANUP_DATA_SHARES_Config }
	     *     
	     */
	    public void setCLEANUP_DATA_SHARES(CLEANUP_DATA_SHARES_Config value) {
	        this.cleanup_DATA_SHARES = value;
	    }

	    /**
	     * Ruft den Wert der cleanup_AGS_SERVICES-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link CLEANUP_AGS_SERVICES_Config }
	     *     
	     */
	    public CLEANUP_AGS_SERVICES_Config getCLEANUP_AGS_SERVICES() {
	        return cleanup_AGS_SERVICES;
	    }

	    /**
	     * Legt den Wert der cleanup_AGS_SERVICES-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link CLEANUP_AGS_SERVICES_Config }
	     *     
	     */
	    public void setCLEANUP_AGS_SERVICES(CLEANUP_AGS_SERVICES_Config value) {
	        this.cleanup_AGS_SERVICES = value;
	    }

	    /**
	     * Ruft den Wert der rowID-Eigenschaft ab.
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
	     * Legt den Wert der rowID-Eigenschaft fest.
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
