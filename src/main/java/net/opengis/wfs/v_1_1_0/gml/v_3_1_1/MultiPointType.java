/*
 * Multi point: each PointPropertyType added to the list from getPointMembers becomes a pointMember
 * element, in list order. The getter creates the list lazily and returns the live field.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A multi point.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiPointType", propOrder = {"pointMembers"})
public class MultiPointType extends AbstractGeometryType {

	@XmlElement(name = "pointMember")
	protected List<PointPropertyType> pointMembers;

	public List<PointPropertyType> getPointMembers() {
		if (pointMembers == null) {
			pointMembers = new ArrayList<PointPropertyType>();
		}
		return this.pointMembers;
	}
}
