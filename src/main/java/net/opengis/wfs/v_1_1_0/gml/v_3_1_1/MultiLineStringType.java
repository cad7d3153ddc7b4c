/*
 * Multi line string built by adding LineStringPropertyType entries to the list returned by
 * getLineStringMembers. Each entry is written as a lineStringMember element in list order, and the
 * list is created empty on first call.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A multi line string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiLineStringType", propOrder = {"lineStringMembers"})
public class MultiLineStringType extends AbstractGeometryType {

	@XmlElement(name = "lineStringMember")
	protected List<LineStringPropertyType> lineStringMembers;

	public List<LineStringPropertyType> getLineStringMembers() {
		if (lineStringMembers == null) {
			lineStringMembers = new ArrayList<LineStringPropertyType>();
		}
		return this.lineStringMembers;
	}
}
