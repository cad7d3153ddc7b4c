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
 * Contains all namespaces that can be used in different nodes of the application.
 * If this section is not defined, we always use the namespace "" (no prefix).
 * May contain ConfigParameters: NAMESPACE
 * </br><b>Child of:</b> PROJECT
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "namespaces"
})
@XmlRootElement(name="NAMESPACES")
public class NAMESPACES_Config extends ProjectConfigParameter implements Serializable {
	// Shared serialVersionUID; changing it breaks reading of previously serialized instances.
	private static final long serialVersionUID = 44441L;
    // Marked required, but an empty list still unmarshals without error here; duplicate
    // id_namespace values are not rejected here either.
    @XmlElement(name = "NAMESPACE", required = true)
    protected List<NAMESPACE_Config> namespaces = new FixedList<NAMESPACE_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Contains all namespaces that can be used in different nodes of the application.
     * If this section is not defined, we always use the namespace "" (no prefix).
     * May contain ConfigParameters: NAMESPACE
     * </br><b>Child of:</b> PROJECT
     * 
     * @return
     *     possible object is
     *     {@link List<NAMESPACE_Config> }
     *     
     */
    public List<NAMESPACE_Config> getNAMESPACES() {
        // Recreates the list if it was set to null, so callers always get a non-null list to read
        // or add to.
        if (namespaces == null) {
            namespaces = new FixedList<NAMESPACE_Config>();
        }
        return this.namespaces;
    }

	/**
	 * An unique row identifier.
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
     * Set row id. Is only called from intern configuration management.
     * 
     * @param rowID
     *   
     */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
