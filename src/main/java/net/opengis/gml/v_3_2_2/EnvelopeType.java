/*
 * Describes a box by two corner positions, which JAXB writes as lowerCorner then upperCorner in
 * the order propOrder fixes. Each corner is a DirectPositionType with its own optional srs
 * attributes, separate from the envelope's.
 */
package net.opengis.gml.v_3_2_2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An envelope given by its lower and upper corner.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvelopeType", propOrder = {"lowerCorner", "upperCorner"})
public class EnvelopeType implements WFSConfigElement {

	// The setters store the corners by reference. For a box from x 0 to 10 and y 5 to 20, the
	// lower corner holds [0.0, 5.0] and the upper corner holds [10.0, 20.0].
	@XmlElement(name = "lowerCorner")
	protected DirectPositionType lowerCorner;

	@XmlElement(name = "upperCorner")
	protected DirectPositionType upperCorner;

	@XmlAttribute(name = "srsName")
	protected String srsName;

	@XmlAttribute(name = "srsDimension")
	protected BigInteger srsDimension;

	public DirectPositionType getLowerCorner() {
		return lowerCorner;
	}

	public void setLowerCorner(DirectPositionType value) {
		this.lowerCorner = value;
	}

	public DirectPositionType getUpperCorner() {
		return upperCorner;
	}

	public void setUpperCorner(DirectPositionType value) {
		this.upperCorner = value;
	}

	public String getSrsName() {
		return srsName;
	}

	public void setSrsName(String value) {
		this.srsName = value;
	}

	public void setSrsDimension(BigInteger value) {
		this.srsDimension = value;
	}
}
