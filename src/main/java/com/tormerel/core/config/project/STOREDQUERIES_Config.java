package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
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
 * <p>Java class for anonymous complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storedqueries"
})
@XmlRootElement(name = "STOREDQUERIES")
public class STOREDQUERIES_Config extends ProjectConfigParameter implements Serializable{

	// Same serialVersionUID as the other config classes in this package.
	private static final long serialVersionUID = 44441L;
	
	// Each STOREDQUERY child element becomes one entry, in document order.
	@XmlElement(name = "STOREDQUERY", required = true )
    protected List<STOREDQUERY_Config> storedqueries = new FixedList<STOREDQUERY_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the storedqueries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the storedqueries property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSTOREDQUERIES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link STOREDQUERY_Config }
     * 
     * 
     */
    public List<STOREDQUERY_Config> getSTOREDQUERIES() {
        // Lazily recreates the list if it was nulled, so the getter never returns null.
        if (storedqueries == null) {
        	storedqueries = new FixedList<STOREDQUERY_Config>();
        }
        return this.storedqueries;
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
