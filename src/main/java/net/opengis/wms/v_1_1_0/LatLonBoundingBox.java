/*
 * Binds the four corner attributes of a LatLonBoundingBox element to primitive doubles.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The extent of a layer in WGS 84 longitudes and latitudes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "LatLonBoundingBox")
public class LatLonBoundingBox implements WMSConfigElement {

	// As primitives, the corners read 0.0 when their attribute is missing, so a box with only
	// maxx="10" and maxy="5" reports minx and miny as 0.0 and a width of 10, with no way to tell
	// the attribute was absent.
	@XmlAttribute(name = "minx")
	protected double minx;

	@XmlAttribute(name = "miny")
	protected double miny;

	@XmlAttribute(name = "maxx")
	protected double maxx;

	@XmlAttribute(name = "maxy")
	protected double maxy;

	public double getMinx() {
		return minx;
	}

	public double getMiny() {
		return miny;
	}

	public double getMaxx() {
		return maxx;
	}

	public double getMaxy() {
		return maxy;
	}
}
