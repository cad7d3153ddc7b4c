package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entry must match the Java field name exactly, not the element name. A mismatch
 * makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geotagged_attributelist_", propOrder = { "geotagged_ATTRIBUTES" })
@XmlRootElement(name = "GEOTAGGED_ATTRIBUTELIST")
public class GEOTAGGED_ATTRIBUTELIST_Config extends Tool_Base_Advanced implements Serializable {

	// Shared by every config class here; changing it breaks deserialization of earlier serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// Initialised eagerly, so a document with no GEOTAGGED_ATTRIBUTE elements yields an empty list
	// rather than null. required affects only schema generation.
	@XmlElement(name = "GEOTAGGED_ATTRIBUTE", required = true)
	protected List<GEOTAGGED_ATTRIBUTE_Config> geotagged_ATTRIBUTES = new FixedList<GEOTAGGED_ATTRIBUTE_Config>();

	/**
	 * Gets the value of the geotagged_ATTRIBUTES property.
	 * 
	 * <p>
	 * You are getting this "live" list, not a snapshot. Therefore any
	 * modification you make to the list will be present inside the JAXB
	 * object. This is why there is not a <CODE>set</CODE> method for the
	 * geotagged_ATTRIBUTES property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGEOTAGGED_ATTRIBUTES().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GEOTAGGED_ATTRIBUTE_Config }
	 * 
	 * 
	 */
	public List<GEOTAGGED_ATTRIBUTE_Config> getGEOTAGGED_ATTRIBUTES() {
		// Guards against the field having been set to null, for example by reflection or Java
		// deserialization, so callers never receive null.
		if (geotagged_ATTRIBUTES == null) {
			geotagged_ATTRIBUTES = new FixedList<GEOTAGGED_ATTRIBUTE_Config>();
		}
		return this.geotagged_ATTRIBUTES;
	}

}
