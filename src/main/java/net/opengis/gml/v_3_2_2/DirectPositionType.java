/*
 * Holds the coordinates of one position, which @XmlList writes as a single space-separated text
 * value. The optional srsName and srsDimension attributes are left out when null.
 */
package net.opengis.gml.v_3_2_2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A direct position: its coordinates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DirectPositionType", propOrder = {"value"})
public class DirectPositionType implements WFSConfigElement {

	@XmlValue
	@XmlList
	protected List<Double> value;

	@XmlAttribute(name = "srsName")
	protected String srsName;

	@XmlAttribute(name = "srsDimension")
	protected BigInteger srsDimension;

	// Creates the list lazily and returns it live, so coordinates are added in axis order. Adding
	// 10.5 and then 20.0 writes the text 10.5 20.0.
	public List<Double> getValue() {
		if (value == null) {
			value = new ArrayList<Double>();
		}
		return this.value;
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
