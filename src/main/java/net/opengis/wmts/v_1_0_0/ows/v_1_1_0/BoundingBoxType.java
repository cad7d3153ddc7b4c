/*
 * Binds an OWS bounding box as two corners, each read as a list of doubles, plus the crs attribute
 * that names their coordinate system.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * A bounding box in a CRS (corner coordinates in the CRS axis order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoundingBoxType", propOrder = {"lowerCorner", "upperCorner"})
public class BoundingBoxType {

	// XmlList turns "-20037508 -20037508" into two doubles; a two-axis CRS gives two entries.
	@XmlElement(name = "LowerCorner")
	@XmlList
	protected List<Double> lowerCorner;

	@XmlElement(name = "UpperCorner")
	@XmlList
	protected List<Double> upperCorner;

	// Null when the attribute is absent.
	@XmlAttribute(name = "crs")
	protected String crs;

	// Returns an empty list rather than null when LowerCorner is missing, so reading index 0
	// throws IndexOutOfBoundsException instead of NullPointerException.
	public List<Double> getLowerCorner() {
		if (lowerCorner == null) {
			lowerCorner = new ArrayList<Double>();
		}
		return this.lowerCorner;
	}

	public List<Double> getUpperCorner() {
		if (upperCorner == null) {
			upperCorner = new ArrayList<Double>();
		}
		return this.upperCorner;
	}

	public String getCrs() {
		return crs;
	}
}
