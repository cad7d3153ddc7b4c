/*
 * Binds a BoundingBox element whose extent comes entirely from attributes: a CRS or SRS code, four
 * corner coordinates and optional resolutions. It has only getters, so only unmarshalling sets its
 * values.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The extent of a layer in one coordinate reference system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "BoundingBox")
public class BoundingBox implements WMSConfigElement {

	@XmlAttribute(name = "CRS")
	protected String crs;

	// Both the CRS and SRS attribute names bind, so a box written with either name still carries
	// its code; the absent one is null.
	@XmlAttribute(name = "SRS")
	protected String srs;

	// The corners are primitive doubles and default to 0.0 when an attribute is missing, so a box
	// lacking maxx reads as maxx 0.0, not as unknown.
	@XmlAttribute(name = "minx")
	protected double minx;

	@XmlAttribute(name = "miny")
	protected double miny;

	@XmlAttribute(name = "maxx")
	protected double maxx;

	@XmlAttribute(name = "maxy")
	protected double maxy;

	// Boxed, unlike the corners: null means the document gave no resolution.
	@XmlAttribute(name = "resx")
	protected Double resx;

	@XmlAttribute(name = "resy")
	protected Double resy;

	public String getCRS() {
		return crs;
	}

	public String getSRS() {
		return srs;
	}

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

	public Double getResx() {
		return resx;
	}

	public Double getResy() {
		return resy;
	}
}
