/*
 * Groups points as repeated pointMember children. The list stays null until getPointMember() first
 * runs and is then returned live, so entries are appended through it in the order they should
 * appear.
 */
package net.opengis.gml.v_3_2_2;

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
@XmlType(name = "MultiPointType", propOrder = {"pointMember"})
public class MultiPointType extends AbstractGeometryType {

	@XmlElement(name = "pointMember")
	protected List<PointPropertyType> pointMember;

	public List<PointPropertyType> getPointMember() {
		if (pointMember == null) {
			pointMember = new ArrayList<PointPropertyType>();
		}
		return this.pointMember;
	}
}
