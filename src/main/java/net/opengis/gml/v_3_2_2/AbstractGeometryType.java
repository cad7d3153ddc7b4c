/*
 * Gives every geometry subclass the srsName and srsDimension attributes. JAXB writes them
 * unqualified on the geometry element and leaves them out when null.
 */
package net.opengis.gml.v_3_2_2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The base of all geometries: id, srsName and srsDimension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractGeometryType", propOrder = {})
public abstract class AbstractGeometryType implements WFSConfigElement {

	@XmlAttribute(name = "srsName")
	protected String srsName;

	@XmlAttribute(name = "srsDimension")
	protected BigInteger srsDimension;

	public String getSrsName() {
		return srsName;
	}

	public void setSrsName(String value) {
		this.srsName = value;
	}

	// The value is written as given, so BigInteger.valueOf(2) becomes srsDimension="2". It is not
	// compared with the coordinates a subclass holds.
	public void setSrsDimension(BigInteger value) {
		this.srsDimension = value;
	}
}
