/*
 * Groups curves as repeated curveMember children. The getter creates the list on first use and
 * returns it live, so members are added with getCurveMember().add(...); a list never touched
 * writes no curveMember.
 */
package net.opengis.gml.v_3_2_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A multi curve.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiCurveType", propOrder = {"curveMember"})
public class MultiCurveType extends AbstractGeometryType {

	@XmlElement(name = "curveMember")
	protected List<CurvePropertyType> curveMember;

	public List<CurvePropertyType> getCurveMember() {
		if (curveMember == null) {
			curveMember = new ArrayList<CurvePropertyType>();
		}
		return this.curveMember;
	}
}
