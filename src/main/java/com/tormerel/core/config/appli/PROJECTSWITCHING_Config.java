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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * List of <SWITCH_DESTINATION> elements
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "switch_DESTINATIONS" })
@XmlRootElement(name = "PROJECTSWITCHING")
public class PROJECTSWITCHING_Config extends BundleConfigParameter implements Serializable {

	// JAXB maps this class by field. Only the SWITCH_DESTINATION list is an element; the other
	// fields are attributes.
	private static final long serialVersionUID = 44442l;

	// SWITCH_DESTINATION elements bind here in document order. The field starts empty, so a
	// switching with no destinations gives an empty list.
	@XmlElement(name = "SWITCH_DESTINATION")
	protected List<SWITCH_DESTINATION_Config> switch_DESTINATIONS = new FixedList<SWITCH_DESTINATION_Config>();

	@XmlAttribute(name = "window_name")
	protected String window_Name;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// The schema requires this attribute, and Adapter1 converts it, so its runtime type depends on
	// the adapter. A missing attribute still leaves it null.
	@XmlAttribute(name = "ref_project_info", required = true)
	@XmlJavaTypeAdapter(Adapter1.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Project_Info;

	/**
	 * Gets the value of the switchDESTINATIONS property.
	 */
	public List<SWITCH_DESTINATION_Config> getSWITCH_DESTINATIONS() {
		// Guards against a null assigned after construction. The returned list is live.
		if (switch_DESTINATIONS == null) {
			switch_DESTINATIONS = new FixedList<SWITCH_DESTINATION_Config>();
		}
		return this.switch_DESTINATIONS;
	}

	/**
	 * Gets the value of the windowName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWindow_Name() {
		// No default is applied, so this returns null when window_name is absent.
		return window_Name;
	}

	/**
	 * Sets the value of the windowName property.
	 * 
	 * @param window_Name
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWindow_Name(String window_Name) {
		this.window_Name = window_Name;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	/**
	 * Gets the value of the refProjectInfo property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Project_Info() {
		return ref_Project_Info;
	}

	/**
	 * Sets the value of the refProjectInfo property.
	 * 
	 * @param ref_Project_Info
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Project_Info(Object ref_Project_Info) {
		this.ref_Project_Info = ref_Project_Info;
	}

}
