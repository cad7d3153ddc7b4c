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
 * The wrapper holds only a list of DYNAMIC_FIELD children plus the RowID attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "dynamic_FIELDS" })
@XmlRootElement(name = "DYNAMIC_FIELDS")
public class DYNAMIC_FIELDS_Config extends ProjectConfigParameter implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	// required=true marks the element as required in the schema, but an empty list is still
	// accepted when reading; the field starts as a FixedList rather than an ArrayList.
	@XmlElement(name = "DYNAMIC_FIELD", required = true)
	protected List<DYNAMIC_FIELD_Config> dynamic_FIELDS = new FixedList<DYNAMIC_FIELD_Config>();
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the dynamic_FIELDS property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the dynamic_FIELDS property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getDYNAMIC_FIELDS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DYNAMIC_FIELD_Config }
	 * 
	 * 
	 */
	public List<DYNAMIC_FIELD_Config> getDYNAMIC_FIELDS() {
		// Restores an empty FixedList if the field was set to null, so callers always get a list;
		// returning the live list is the only way to modify it, since there is no setter.
		if (dynamic_FIELDS == null) {
		    dynamic_FIELDS = new FixedList<DYNAMIC_FIELD_Config>();
		}
		return this.dynamic_FIELDS;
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
