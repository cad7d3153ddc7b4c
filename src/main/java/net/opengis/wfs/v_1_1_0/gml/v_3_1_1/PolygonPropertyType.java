/*
 * Holds a single GML Polygon as a property value; JAXB binds it through the field, and the getter
 * and setter read and replace that one reference.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A polygon member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolygonPropertyType", propOrder = {"polygon"})
public class PolygonPropertyType implements WFSConfigElement {

	// Null when the Polygon child is absent, and then nothing is written.
	@XmlElement(name = "Polygon")
	protected PolygonType polygon;

	public PolygonType getPolygon() {
		return polygon;
	}

	public void setPolygon(PolygonType value) {
		this.polygon = value;
	}
}
