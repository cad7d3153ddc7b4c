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
 * Child JNDI_LDAP elements are collected into jndi_LDAPS in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jndi_LDAPS"
})
@XmlRootElement(name = "AUTHENTICATION_SSO")
public class AUTHENTICATION_SSO_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442L;

	// Required element; initialised eagerly so a freshly built instance has an empty list rather
	// than null.
	@XmlElement(name = "JNDI_LDAP", required = true)
    protected List<JNDI_LDAP_Config> jndi_LDAPS = new FixedList<JNDI_LDAP_Config>();;
    @XmlAttribute(name = "use_as_fallback_authentication_um")
    protected Boolean use_As_Fallback_Authentication_Um;
    @XmlAttribute(name = "use_umdb_groups_too")
    protected Boolean use_Umdb_Groups_Too;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the jndi_LDAPS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the jndi_LDAPS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJNDI_LDAPS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JNDI_LDAP_Config }
     * 
     * 
     */
    public List<JNDI_LDAP_Config> getJNDI_LDAPS() {
    	if (this.jndi_LDAPS == null) {
    		this.jndi_LDAPS = new FixedList<JNDI_LDAP_Config>();
    	}
        return this.jndi_LDAPS;
    }

    /**
     * Ruft den Wert der use_As_Fallback_Authentication_Um-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_As_Fallback_Authentication_Um() {
    	if (this.use_As_Fallback_Authentication_Um == null) {
			return false;
		}
        return use_As_Fallback_Authentication_Um;
    }

    /**
     * Legt den Wert der use_As_Fallback_Authentication_Um-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_As_Fallback_Authentication_Um(Boolean value) {
        this.use_As_Fallback_Authentication_Um = value;
    }

    /**
     * Ruft den Wert der use_Umdb_Groups_Too-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Umdb_Groups_Too() {
    	if (this.use_Umdb_Groups_Too == null) {
			return false;
		}
        return use_Umdb_Groups_Too;
    }

    /**
     * Legt den Wert der use_Umdb_Groups_Too-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Umdb_Groups_Too(Boolean value) {
        this.use_Umdb_Groups_Too = value;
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
