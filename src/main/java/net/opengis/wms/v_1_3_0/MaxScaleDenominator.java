/*
 * Holds the text of a MaxScaleDenominator element parsed as a double; Layer beans carry it in
 * their mixed child list.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The maximum scale denominator of a layer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "MaxScaleDenominator")
public class MaxScaleDenominator implements WMSConfigElement {

	// Primitive, so it never holds null; a bean built without a value reads 0.0.
	@XmlValue
	protected double value;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
