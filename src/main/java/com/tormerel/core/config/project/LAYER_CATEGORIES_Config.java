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
 * This is the root LAYER_CATEGORIES. It holds the category list plus text attributes for the
 * prefix and suffix.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "layer_CATEGORIES" })
@XmlRootElement(name = "LAYER_CATEGORIES")
public class LAYER_CATEGORIES_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the layer_CATEGORIES property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB Object.
	 * This is why there is not a <CODE>set</CODE> method for the layer_CATEGORIES property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 * getLAYER_CATEGORIES().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LAYER_CATEGORY_Config }
	 * 
	 * 
	 */
	public List<LAYER_CATEGORY_Config> getLAYER_CATEGORIES() {
		// The list is never null after this call, and it is returned live.
		if (layer_CATEGORIES == null) {
			layer_CATEGORIES = new FixedList<LAYER_CATEGORY_Config>();
		}
		return this.layer_CATEGORIES;
	}

	/**
	 * Gets the value of the category_Prefix property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getCategory_Prefix() {
		// No default is applied, so this is null when the attribute is absent, unlike the layer
		// prefix below.
		return category_Prefix;
	}

	/**
	 * Sets the value of the category_Prefix property.
	 * 
	 * Object to set category_Prefix property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setCategory_Prefix(String category_Prefix) {
		this.category_Prefix = category_Prefix;
	}

	/**
	 * Gets the value of the category_Suffix property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getCategory_Suffix() {
		return category_Suffix;
	}

	/**
	 * Sets the value of the category_Suffix property.
	 * 
	 * Object to set category_Suffix property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setCategory_Suffix(String category_Suffix) {
		this.category_Suffix = category_Suffix;
	}

	/**
	 * Gets the value of the layer_Prefix property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getLayer_Prefix() {
		if (layer_Prefix == null) {
			// The default is three spaces, not an empty string. Only null triggers it, so an
			// explicit empty attribute stays empty.
			return "   ";
		} else {
			return layer_Prefix;
		}
	}

	/**
	 * Sets the value of the layer_Prefix property.
	 * 
	 * Object to set layer_Prefix property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setLayer_Prefix(String layer_Prefix) {
		this.layer_Prefix = layer_Prefix;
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

	// Required is only a schema hint, and an empty category list is still accepted.
	@XmlElement(name = "LAYER_CATEGORY", required = true)
	protected List<LAYER_CATEGORY_Config> layer_CATEGORIES = new FixedList<LAYER_CATEGORY_Config>();
	@XmlAttribute(name = "category_prefix")
	protected String category_Prefix;
	@XmlAttribute(name = "category_suffix")
	protected String category_Suffix;
	@XmlAttribute(name = "layer_prefix")
	protected String layer_Prefix;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
