/*
 * Multi polygon: each PolygonPropertyType added to the list from getPolygonMembers becomes a
 * polygonMember element, in list order. The getter creates the list lazily and returns the live
 * field.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A multi polygon.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiPolygonType", propOrder = {"polygonMembers"})
public class MultiPolygonType extends AbstractGeometryType {

	@XmlElement(name = "polygonMember")
	protected List<PolygonPropertyType> polygonMembers;

	public List<PolygonPropertyType> getPolygonMembers() {
		if (polygonMembers == null) {
			polygonMembers = new ArrayList<PolygonPropertyType>();
		}
		return this.polygonMembers;
	}
}
