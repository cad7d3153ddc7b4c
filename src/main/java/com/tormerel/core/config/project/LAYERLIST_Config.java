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
 * This is the root LAYERLIST. It holds a repeatable list of LAYER elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "layers" })
@XmlRootElement(name = "LAYERLIST")
public class LAYERLIST_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the layers property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB Object.
	 * This is why there is not a <CODE>set</CODE> method for the layers property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 * getLAYERS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LAYER_Config }
	 * 
	 * 
	 */
	public List<LAYER_Config> getLAYERS() {
		// The list is created lazily if it is null, so the getter never returns null and always
		// returns the live list.
		if (layers == null) {
			layers = new FixedList<LAYER_Config>();
		}
		return this.layers;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 * 					possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * Object to set rowID property
	 * 
	 *            allowed object is {@link Long }
	 * 
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	// Required is only a schema hint, so a list with no LAYER elements is read as empty.
	@XmlElement(name = "LAYER", required = true)
	protected List<LAYER_Config> layers = new FixedList<LAYER_Config>();
	// This is a constant shared by all instances, with no setter.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
