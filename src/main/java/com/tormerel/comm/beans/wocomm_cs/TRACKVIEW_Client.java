/*
 * Wraps the two trackview parts, an image part and a video part, as child elements of TRACKVIEW.
 * JAXB writes TRACKVIEW_IMAGE before TRACKVIEW_VIDEO per propOrder, and either may be null, which
 * omits it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TRACKVIEW} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_client", propOrder = {"trackview_IMAGE", "trackview_VIDEO"})
@XmlRootElement(name = "TRACKVIEW")
public class TRACKVIEW_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each part is a single field, not a list, so an element holds at most one image and one
	// video, and setting a part again replaces the old one.
	@XmlElement(name = "TRACKVIEW_IMAGE")
	protected TRACKVIEW_IMAGE_Client trackview_IMAGE;
	@XmlElement(name = "TRACKVIEW_VIDEO")
	protected TRACKVIEW_VIDEO_Client trackview_VIDEO;

	public void setTRACKVIEW_IMAGE(TRACKVIEW_IMAGE_Client value) {
		this.trackview_IMAGE = value;
	}

	public void setTRACKVIEW_VIDEO(TRACKVIEW_VIDEO_Client value) {
		this.trackview_VIDEO = value;
	}
}
