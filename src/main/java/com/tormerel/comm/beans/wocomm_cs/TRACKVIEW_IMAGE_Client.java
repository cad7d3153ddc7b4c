/*
 * Describes one trackview image: its name, URL and orientation as attributes, plus a list of
 * TRACKVIEW_DATA features and one VIEWPOINT element. Features are added through the lazily created
 * list, which has no setter, while the viewpoint is set directly. JAXB writes every TRACKVIEW_DATA
 * element before VIEWPOINT, following propOrder.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TRACKVIEW_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_image_client", propOrder = {"trackview_DATAS", "viewpoint"})
@XmlRootElement(name = "TRACKVIEW_IMAGE")
public class TRACKVIEW_IMAGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "image_name")
	protected String image_Name;
	// The orientation, view orientation and pitch are Double wrappers, so each can stay unset and
	// be omitted; no unit or range is enforced here.
	@XmlAttribute(name = "image_orientation")
	protected Double image_Orientation;
	@XmlAttribute(name = "image_url")
	protected String image_Url;
	@XmlElement(name = "TRACKVIEW_DATA")
	protected List<TRACKVIEW_DATA_Client> trackview_DATAS;
	@XmlElement(name = "VIEWPOINT")
	protected Coordinate_Trackview viewpoint;
	@XmlAttribute(name = "view_orientation")
	protected Double view_Orientation;
	@XmlAttribute(name = "view_pitch")
	protected Double view_Pitch;

	public void setImage_Name(String value) {
		this.image_Name = value;
	}

	public void setImage_Orientation(Double value) {
		this.image_Orientation = value;
	}

	public void setImage_Url(String value) {
		this.image_Url = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TRACKVIEW_DATA_Client> getTRACKVIEW_DATAS() {
		// Without this check the first call would return null. After it, every call returns the
		// same list instance, so items added through it are the ones that get marshalled, and an
		// untouched list writes no TRACKVIEW_DATA elements.
		if (trackview_DATAS == null) {
			trackview_DATAS = new ArrayList<>();
		}
		return this.trackview_DATAS;
	}

	public void setVIEWPOINT(Coordinate_Trackview value) {
		this.viewpoint = value;
	}

	public void setView_Orientation(Double value) {
		this.view_Orientation = value;
	}

	public void setView_Pitch(Double value) {
		this.view_Pitch = value;
	}
}
