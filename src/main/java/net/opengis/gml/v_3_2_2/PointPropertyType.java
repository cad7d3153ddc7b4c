/*
 * Holds one point member as a plain Point child element. Unlike the curve and surface members, it
 * takes a PointType directly, without a JAXBElement wrapper.
 */
package net.opengis.gml.v_3_2_2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A point member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointPropertyType", propOrder = {"point"})
public class PointPropertyType implements WFSConfigElement {

	@XmlElement(name = "Point")
	protected PointType point;

	public PointType getPoint() {
		return point;
	}

	public void setPoint(PointType value) {
		this.point = value;
	}
}
