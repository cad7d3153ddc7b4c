/*
 * Holds one property name as the plain text content of its element, with no children or
 * attributes; Spatial_Op carries it as its PropertyName child.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A property name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyNameType", propOrder = {"value"})
public class PropertyNameType implements WFSConfigElement {

	// The whole text of the element is stored here, and it stays null until set or unmarshalled.
	@XmlValue
	protected String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
