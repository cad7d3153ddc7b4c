package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps repeated CLEANUP_AGS_SERVICE child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cleanup_AGS_SERVICES"
})
@XmlRootElement(name = "CLEANUP_AGS_SERVICES")
public class CLEANUP_AGS_SERVICES_Config extends BundleConfigParameter implements Serializable {

		private static final long serialVersionUID = 44442L;
	
	// Optional repeated element; absent children leave the list empty, not null.
	@XmlElement(name = "CLEANUP_AGS_SERVICE")
    protected List<CLEANUP_AGS_SERVICE_Config> cleanup_AGS_SERVICES = new FixedList<CLEANUP_AGS_SERVICE_Config>();;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the cleanup_AGS_SERVICES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cleanup_AGS_SERVICES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCLEANUP_AGS_SERVICES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CLEANUP_AGS_SERVICE_Config }
     * 
     * 
     */
    public List<CLEANUP_AGS_SERVICE_Config> getCLEANUP_AGS_SERVICES() {
    	if (this.cleanup_AGS_SERVICES == null) {
    		this.cleanup_AGS_SERVICES = new FixedList<CLEANUP_AGS_SERVICE_Config>();
    	}
        return this.cleanup_AGS_SERVICES;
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
