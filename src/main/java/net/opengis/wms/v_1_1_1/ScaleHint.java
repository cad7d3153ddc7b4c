/*
 * Reads the min and max attributes of a ScaleHint element as boxed doubles, so an absent bound
 * stays distinguishable from zero.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The scale range of a layer (ground distance of a pixel diagonal).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "ScaleHint")
public class ScaleHint implements WMSConfigElement {

	// Null when the attribute is missing; a caller comparing scales must handle a one-sided range,
	// such as min present and max null.
	@XmlAttribute(name = "min")
	protected Double min;

	@XmlAttribute(name = "max")
	protected Double max;

	public Double getMin() {
		return min;
	}

	public Double getMax() {
		return max;
	}
}
