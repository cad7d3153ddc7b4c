/*
 * Maps the ERROR_MESSAGE_HOLDER XML element, a container for ERROR_MESSAGE_REPLACEMENT children
 * plus an optional row id. There is no setter for the children, so callers change them through the
 * list the getter returns.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "error_MESSAGE_REPLACEMENTS"
})
@XmlRootElement(name = "ERROR_MESSAGE_HOLDER")
public class ERROR_MESSAGE_HOLDER_Config 
	extends ProjectConfigParameter
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	// JAXB fills this field directly, so it begins as an empty FixedList to give a fresh instance
	// a list before any XML is read.
	@XmlElement(name = "ERROR_MESSAGE_REPLACEMENT", required = true)
    protected List<ERROR_MESSAGE_REPLACEMENT_Config> error_MESSAGE_REPLACEMENTS = new FixedList<ERROR_MESSAGE_REPLACEMENT_Config>();
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	// Hands back the live list, not a copy; if the field has become null it installs a new empty
	// FixedList first, so callers never need a null check.
	public List<ERROR_MESSAGE_REPLACEMENT_Config> getERROR_MESSAGE_REPLACEMENTS() {
		if (error_MESSAGE_REPLACEMENTS == null)
			error_MESSAGE_REPLACEMENTS = new FixedList<ERROR_MESSAGE_REPLACEMENT_Config>();
		return error_MESSAGE_REPLACEMENTS;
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
        // Null when the RowID attribute was missing from the XML.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param rowID
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
	

}
