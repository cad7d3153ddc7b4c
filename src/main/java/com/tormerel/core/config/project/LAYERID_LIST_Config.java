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
 * This is the root LAYERID_LIST. It holds a repeatable list of LAYERID_MAPPING entries and an
 * optional RowID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "layerid_MAPPINGS" })
@XmlRootElement(name = "LAYERID_LIST")
public class LAYERID_LIST_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the layerid_MAPPINGS property.
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB Object.
	 * This is why there is not a <CODE>set</CODE> method for the layerid_MAPPINGS property.
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getLAYERID_MAPPINGS().add(newItem);
	 * </pre>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LAYERID_MAPPING_Config }
	 */
	public List<LAYERID_MAPPING_Config> getLAYERID_MAPPINGS() {
		// The list is never null after this call. Changes to the returned list change this object
		// directly.
		if (layerid_MAPPINGS == null) {
			layerid_MAPPINGS = new FixedList<LAYERID_MAPPING_Config>();
		}
		return this.layerid_MAPPINGS;
	}

	/**
	 * Gets the value of the rowID property.
	 * @return
	 * 					possible object is {@link Long }
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * Object to set rowID property
	 *            allowed object is {@link Long }
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	// Required is only a schema hint, so an empty list is still read without error.
	@XmlElement(name = "LAYERID_MAPPING", required = true)
	protected List<LAYERID_MAPPING_Config> layerid_MAPPINGS = new FixedList<LAYERID_MAPPING_Config>();
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
