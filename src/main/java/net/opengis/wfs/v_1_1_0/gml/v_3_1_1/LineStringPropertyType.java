/*
 * Wraps one LineStringType as a LineString child, the form MultiLineStringType uses for each
 * lineStringMember entry; a null line string leaves the child out.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A line string member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineStringPropertyType", propOrder = {"lineString"})
public class LineStringPropertyType implements WFSConfigElement {

	@XmlElement(name = "LineString")
	protected LineStringType lineString;

	public void setLineString(LineStringType value) {
		this.lineString = value;
	}
}
