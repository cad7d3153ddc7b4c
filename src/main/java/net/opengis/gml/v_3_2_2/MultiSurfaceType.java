/*
 * Groups surfaces as repeated surfaceMember children. getSurfaceMember() creates the list on first
 * call and returns the live list; each entry usually wraps a polygon made through
 * ObjectFactory.createPolygon.
 */
package net.opengis.gml.v_3_2_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A multi surface.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiSurfaceType", propOrder = {"surfaceMember"})
public class MultiSurfaceType extends AbstractGeometryType {

	@XmlElement(name = "surfaceMember")
	protected List<SurfacePropertyType> surfaceMember;

	public List<SurfacePropertyType> getSurfaceMember() {
		if (surfaceMember == null) {
			surfaceMember = new ArrayList<SurfacePropertyType>();
		}
		return this.surfaceMember;
	}
}
