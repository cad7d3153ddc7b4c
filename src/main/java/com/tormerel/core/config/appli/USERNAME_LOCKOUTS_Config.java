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
 * The lockout entries are repeated TEMPORARY_LOCKOUT elements collected into one list; propOrder
 * names the field, not the element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"temporary_LOCKOUTS"})
@XmlRootElement(name = "USERNAME_LOCKOUTS")
public class USERNAME_LOCKOUTS_Config extends BundleConfigParameter implements Serializable {

    private static final long serialVersionUID = 44442L;

    // The field is initialised eagerly so an XML without lockout entries yields an empty list
    // rather than null.
    @XmlElement(name = "TEMPORARY_LOCKOUT")
    protected List<TEMPORARY_LOCKOUT_Config> temporary_LOCKOUTS = new FixedList<TEMPORARY_LOCKOUT_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the temporary_LOCKOUTS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the temporary_LOCKOUTS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTEMPORARY_LOCKOUTS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TEMPORARY_LOCKOUT_Config }
     * 
     * 
     */
    public List<TEMPORARY_LOCKOUT_Config> getTEMPORARY_LOCKOUTS() {
        // Recreates the list if it was nulled, so callers never receive null; the returned list is
        // the live field, not a copy.
        if (temporary_LOCKOUTS == null) {
            temporary_LOCKOUTS = new FixedList<TEMPORARY_LOCKOUT_Config>();
        }
        return this.temporary_LOCKOUTS;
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
