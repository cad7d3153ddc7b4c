/*
 * Binds the four child elements of EX_GeographicBoundingBox into primitive doubles; only getters
 * exist, so the values come from unmarshalling.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The geographic extent of a layer in WGS 84 longitudes and latitudes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"westBoundLongitude", "eastBoundLongitude", "southBoundLatitude", "northBoundLatitude"})
@XmlRootElement(name = "EX_GeographicBoundingBox")
public class EX_GeographicBoundingBox implements WMSConfigElement {

	// Each bound is a primitive, so a missing child element leaves 0.0, which cannot be told apart
	// from a real zero longitude or latitude.
	@XmlElement(name = "westBoundLongitude")
	protected double westBoundLongitude;

	@XmlElement(name = "eastBoundLongitude")
	protected double eastBoundLongitude;

	@XmlElement(name = "southBoundLatitude")
	protected double southBoundLatitude;

	@XmlElement(name = "northBoundLatitude")
	protected double northBoundLatitude;

	public double getWestBoundLongitude() {
		return westBoundLongitude;
	}

	// Returned as stored with no ordering check, so east may be less than west, for example west
	// 170 and east -170.
	public double getEastBoundLongitude() {
		return eastBoundLongitude;
	}

	public double getSouthBoundLatitude() {
		return southBoundLatitude;
	}

	public double getNorthBoundLatitude() {
		return northBoundLatitude;
	}
}
