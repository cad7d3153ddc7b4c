/*
 * Holds the text of a Name element; Style reads it through getName, and a layer carries it as an
 * entry in its child list.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The Name element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "Name")
public class Name implements WMSConfigElement {

	// Null until unmarshalling or setValue assigns it.
	@XmlValue
	protected String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
