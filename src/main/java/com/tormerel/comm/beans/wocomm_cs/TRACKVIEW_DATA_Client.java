/*
 * Describes one feature shown in a trackview, using attributes only: the layer and feature it
 * comes from, its geometry as text, an enum-typed geometry kind and an enum-typed trackview kind.
 * The image and video classes collect these objects in their TRACKVIEW_DATA lists, and unset
 * fields are left out of the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TRACKVIEW_DATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_data_client")
@XmlRootElement(name = "TRACKVIEW_DATA")
public class TRACKVIEW_DATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	/**
	 * Geometry is kept as an opaque string; this class neither parses nor checks its format.
	 */
	@XmlAttribute(name = "geometry")
	protected String geometry;
	@XmlAttribute(name = "geometry_type")
	protected Geometry_Type_List geometry_Type;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "trackview_type")
	protected Trackview_Type_List trackview_Type;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public void setGeometry(String value) {
		this.geometry = value;
	}

	public void setGeometry_Type(Geometry_Type_List value) {
		this.geometry_Type = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setTrackview_Type(Trackview_Type_List value) {
		this.trackview_Type = value;
	}
}
