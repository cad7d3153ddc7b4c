/*
 * A line string that can give its points as a posList, as coordinates text, or both. propOrder
 * writes posList first, and a null field is omitted. Its srs attributes come from
 * AbstractGeometryType.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A line string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineStringType", propOrder = {"posList", "coordinates"})
public class LineStringType extends AbstractGeometryType {

	@XmlElement(name = "posList")
	protected PosList posList;

	@XmlElement(name = "coordinates")
	protected CoordinatesType coordinates;

	public void setPosList(PosList value) {
		this.posList = value;
	}

	public CoordinatesType getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(CoordinatesType value) {
		this.coordinates = value;
	}
}
