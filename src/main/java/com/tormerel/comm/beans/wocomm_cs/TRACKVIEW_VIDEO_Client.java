/*
 * Describes one trackview video: its name, URL, time, frame rate and playback rate as attributes,
 * with two lazily created lists of child elements, TRACKVIEW_DATA features and VIEWPOINTS
 * coordinates. The lists have no setters, so callers fill them through the getters. JAXB writes
 * every TRACKVIEW_DATA element before any VIEWPOINTS element, per propOrder.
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
 * The {@code TRACKVIEW_VIDEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_video_client", propOrder = {"trackview_DATAS", "viewpoints"})
@XmlRootElement(name = "TRACKVIEW_VIDEO")
public class TRACKVIEW_VIDEO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "frame_rate")
	protected Double frame_Rate;
	@XmlAttribute(name = "playback_rate")
	protected Double playback_Rate;
	@XmlElement(name = "TRACKVIEW_DATA")
	protected List<TRACKVIEW_DATA_Client> trackview_DATAS;
	// The image class holds a single VIEWPOINT, but a video carries a sequence of coordinates, and
	// each one is written as its own VIEWPOINTS element.
	@XmlElement(name = "VIEWPOINTS")
	protected List<Coordinate_Trackview> viewpoints;
	@XmlAttribute(name = "video_name")
	protected String video_Name;
	@XmlAttribute(name = "video_time")
	protected Double video_Time;
	@XmlAttribute(name = "video_url")
	protected String video_Url;

	public void setFrame_Rate(Double value) {
		this.frame_Rate = value;
	}

	public void setPlayback_Rate(Double value) {
		this.playback_Rate = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TRACKVIEW_DATA_Client> getTRACKVIEW_DATAS() {
		if (trackview_DATAS == null) {
			trackview_DATAS = new ArrayList<>();
		}
		return this.trackview_DATAS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Coordinate_Trackview> getVIEWPOINTS() {
		// Created lazily in the same way as the data list, so a list never touched stays null and
		// no VIEWPOINTS element is written.
		if (viewpoints == null) {
			viewpoints = new ArrayList<>();
		}
		return this.viewpoints;
	}

	public void setVideo_Name(String value) {
		this.video_Name = value;
	}

	public void setVideo_Time(Double value) {
		this.video_Time = value;
	}

	public void setVideo_Url(String value) {
		this.video_Url = value;
	}
}
