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
 * Container holding any number of generic print elements under ESRI_PRINT_GENERIC_ELEMENTS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "esri_PRINT_GENERIC_ELEMENTS" })
@XmlRootElement(name = "ESRI_PRINT_GENERIC_ELEMENTS")
public class ESRI_PRINT_GENERIC_ELEMENTS_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// Marked required, but an empty list is still a valid state of this object.
	@XmlElement(name = "ESRI_PRINT_GENERIC_ELEMENT", required = true)
	protected List<ESRI_PRINT_GENERIC_ELEMENT_Config> esri_PRINT_GENERIC_ELEMENTS = new FixedList<ESRI_PRINT_GENERIC_ELEMENT_Config>();
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the esri_PRINT_GENERIC_ELEMENTS property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the esri_PRINT_GENERIC_ELEMENTS property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getESRI_PRINT_GENERIC_ELEMENTS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ESRI_PRINT_GENERIC_ELEMENT_Config }
	 * 
	 * 
	 */
	public List<ESRI_PRINT_GENERIC_ELEMENT_Config> getESRI_PRINT_GENERIC_ELEMENTS() {
		// Recreates the list if it was set to null, so callers never receive null from this
		// getter.
		if (esri_PRINT_GENERIC_ELEMENTS == null) {
			esri_PRINT_GENERIC_ELEMENTS = new FixedList<ESRI_PRINT_GENERIC_ELEMENT_Config>();
		}
		// The live list is returned; adding to it changes this object directly.
		return this.esri_PRINT_GENERIC_ELEMENTS;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
