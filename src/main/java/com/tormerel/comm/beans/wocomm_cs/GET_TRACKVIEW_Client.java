/*
 * Carries a GET_TRACKVIEW request: feature id, layer id and a trackview type as attributes, and
 * one optional GEOMETRY child element, all with plain accessors.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TRACKVIEW} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_trackview_client", propOrder = {"geometry"})
@XmlRootElement(name = "GET_TRACKVIEW")
public class GET_TRACKVIEW_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Text id, not parsed here.
	@XmlAttribute(name = "featureid")
	protected String featureid;
	// This is the only child element, hence alone in propOrder. The attributes are written on the
	// GET_TRACKVIEW tag itself.
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	// Typed by Trackview_Type_List. Null leaves the attribute out, and the getter returns that
	// null.
	@XmlAttribute(name = "trackview_type")
	protected Trackview_Type_List trackview_Type;

	public String getFeatureid() {
		return featureid;
	}

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public Trackview_Type_List getTrackview_Type() {
		return trackview_Type;
	}

	public void setTrackview_Type(Trackview_Type_List value) {
		this.trackview_Type = value;
	}
}
