/*
 * A curve whose coordinates sit in one posList child. To go into a CurvePropertyType it must be
 * wrapped by ObjectFactory.createLineString.
 */
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A line string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineStringType", propOrder = {"posList"})
public class LineStringType extends AbstractCurveType {

	@XmlElement(name = "posList")
	protected DirectPositionListType posList;

	public void setPosList(DirectPositionListType value) {
		this.posList = value;
	}
}
