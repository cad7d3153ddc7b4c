package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the root LAYERGROUPING. Its single element list mixes group and grouped-layer children
 * in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "elements" })
@XmlRootElement(name = "LAYERGROUPING")
public class LAYERGROUPING_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the elements property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB Object.
	 * This is why there is not a <CODE>set</CODE> method for the elements property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 * getElements().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LAYERGROUP_Config }
	 * {@link GROUPEDLAYER_Config }
	 * 
	 * 
	 */
	public List<Toc_Baselayer> getElements() {
		// This guards against the field having been nulled, for example by deserialization or a
		// subclass. After this call the getter never returns null.
		if (elements == null) {
			elements = new FixedList<Toc_Baselayer>();
		}
		return this.elements;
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

	// The element name picks the concrete subclass. Adding a new Toc_Baselayer type needs a new
	// entry here, or it cannot be bound.
	@XmlElements( { @XmlElement(name = "LAYERGROUP", type = LAYERGROUP_Config.class),
			@XmlElement(name = "GROUPEDLAYER", type = GROUPEDLAYER_Config.class) })
	protected List<Toc_Baselayer> elements = new FixedList<Toc_Baselayer>();
	// This is a constant shared by all instances, not per-object state.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
