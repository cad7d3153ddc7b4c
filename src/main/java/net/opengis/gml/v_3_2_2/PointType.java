/*
 * A geometry with a single pos child that holds its coordinates. srsName and srsDimension come
 * from AbstractGeometryType.
 */
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A point.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointType", propOrder = {"pos"})
public class PointType extends AbstractGeometryType {

	@XmlElement(name = "pos")
	protected DirectPositionType pos;

	public void setPos(DirectPositionType value) {
		this.pos = value;
	}
}
