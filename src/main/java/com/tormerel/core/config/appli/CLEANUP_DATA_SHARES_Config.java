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
 * Wraps repeated CLEANUP_DATA_SHARE child elements in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cleanup_DATA_SHARES"
})
@XmlRootElement(name = "CLEANUP_DATA_SHARES")
public class CLEANUP_DATA_SHARES_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442L;
	
	// Initialised eagerly so an empty wrapper element yields an empty list.
	@XmlElement(name = "CLEANUP_DATA_SHARE")
		protected List<CLEANUP_DATA_SHARE_Config> cleanup_DATA_SHARES = new FixedList<CLEANUP_DATA_SHARE_Config>();;
		    @XmlAttribute(name = "RowID")
		    protected Long rowID;

		    /**
		     * Gets the value of the cleanup_DATA_SHARES property.
		     * 
		     * <p>
		     * This accessor method returns a reference to the live list,
		     * not a snapshot. Therefore any modification you make to the
		     * returned list will be present inside the JAXB object.
		     * This is why there is not a <CODE>set</CODE> method for the cleanup_DATA_SHARES property.
		     * 
		     * <p>
		     * For example, to add a new item, do as follows:
		     * <pre>
		     *    getCLEANUP_DATA_SHARES().add(newItem);
		     * </pre>
		     * 
		     * 
		     * <p>
		     * Objects of the following type(s) are allowed in the list
		     * {@link CLEANUP_DATA_SHARE_Config }
		     * 
		     * 
		     */
		    public List<CLEANUP_DATA_SHARE_Config> getCLEANUP_DATA_SHARES() {
		    	if (this.cleanup_DATA_SHARES == null) {
		    		this.cleanup_DATA_SHARES = new FixedList<CLEANUP_DATA_SHARE_Config>();
		    	}
		        return this.cleanup_DATA_SHARES;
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
