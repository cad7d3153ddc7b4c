/*
 * Binds a gml:posList element: its text becomes one flat list of doubles, and srsName and
 * srsDimension are kept as attributes.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A list of direct positions (gml:posList).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DirectPositionListType", propOrder = {"values"})
@XmlRootElement(name = "posList")
public class PosList implements WFSConfigElement {

	// All positions share this one flat list; with srsDimension 2, the text 1 2 3 4 is stored as
	// four doubles, which GML reads as the two positions (1,2) and (3,4).
	@XmlValue
	@XmlList
	protected List<Double> values;

	@XmlAttribute(name = "srsName")
	protected String srsName;

	@XmlAttribute(name = "srsDimension")
	protected BigInteger srsDimension;

	// Creates the list on first call, so it never returns null; the live list is returned and
	// callers add values to it directly.
	public List<Double> getValues() {
		if (values == null) {
			values = new ArrayList<Double>();
		}
		return this.values;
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
