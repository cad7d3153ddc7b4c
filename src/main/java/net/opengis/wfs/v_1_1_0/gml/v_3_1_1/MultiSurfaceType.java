/*
 * Multi surface: each SurfacePropertyType added to the list from getSurfaceMembers becomes a
 * surfaceMember element, in list order. The getter creates the list lazily and returns the live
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
 * A multi surface.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiSurfaceType", propOrder = {"surfaceMembers"})
public class MultiSurfaceType extends AbstractGeometryType {

	@XmlElement(name = "surfaceMember")
	protected List<SurfacePropertyType> surfaceMembers;

	public List<SurfacePropertyType> getSurfaceMembers() {
		if (surfaceMembers == null) {
			surfaceMembers = new ArrayList<SurfacePropertyType>();
		}
		return this.surfaceMembers;
	}
}
