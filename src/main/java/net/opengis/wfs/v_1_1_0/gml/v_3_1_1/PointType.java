/*
 * Binds a GML point, whose location comes either as a pos element holding a list of numbers or as
 * a coordinates element holding a string; JAXB writes pos before coordinates, as propOrder fixes.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A point.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointType", propOrder = {"pos", "coordinates"})
public class PointType extends AbstractGeometryType {

	// Either field may be null, and nothing here stops both from being set at once.
	@XmlElement(name = "pos")
	protected Pos pos;

	@XmlElement(name = "coordinates")
	protected CoordinatesType coordinates;

	public void setPos(Pos value) {
		this.pos = value;
	}

	public CoordinatesType getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(CoordinatesType value) {
		this.coordinates = value;
	}
}
