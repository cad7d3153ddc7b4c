/*
 * Wraps a single Literal child that serves as one bound of a between test; Is_Between_Op holds one
 * instance for each bound.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A lower or upper boundary of PropertyIsBetween.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoundaryType", propOrder = {"literal"})
public class Boundary implements WFSConfigElement {

	// The bound's value is carried as the text of this literal.
	@XmlElement(name = "Literal")
	protected LiteralType literal;

	public void setLiteral(LiteralType value) {
		this.literal = value;
	}
}
