/*
 * A ring whose coordinates sit in one posList child. It enters a polygon boundary wrapped by
 * ObjectFactory.createLinearRing inside an AbstractRingPropertyType.
 */
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A closed linear ring.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinearRingType", propOrder = {"posList"})
public class LinearRingType extends AbstractRingType {

	@XmlElement(name = "posList")
	protected DirectPositionListType posList;

	public void setPosList(DirectPositionListType value) {
		this.posList = value;
	}
}
