/*
 * Holds a bounding box as two corners, each a whitespace-separated list of coordinate tokens kept
 * as strings rather than numbers.
 */
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * A WGS 84 bounding box (longitude, latitude corners as text).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WGS84BoundingBoxType", propOrder = {"lowerCorner", "upperCorner"})
public class WGS84BoundingBoxType implements WFSConfigElement {

	// @XmlList splits the element text on whitespace, so "-180 -90" becomes the entries "-180" and
	// "-90"; callers parse them as numbers, and empty text gives an empty list.
	@XmlElement(name = "LowerCorner")
	@XmlList
	protected List<String> lowerCorner;

	@XmlElement(name = "UpperCorner")
	@XmlList
	protected List<String> upperCorner;

	// Both corner getters create their list on first call and never return null; the lists are
	// live and are marshalled back joined by spaces.
	public List<String> getLowerCorner() {
		if (lowerCorner == null) {
			lowerCorner = new ArrayList<String>();
		}
		return this.lowerCorner;
	}

	public List<String> getUpperCorner() {
		if (upperCorner == null) {
			upperCorner = new ArrayList<String>();
		}
		return this.upperCorner;
	}
}
