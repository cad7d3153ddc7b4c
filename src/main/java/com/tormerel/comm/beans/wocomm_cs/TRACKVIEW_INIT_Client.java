/*
 * Carries startup settings for a trackview, using attributes only: flags for which media kinds
 * exist, an axis value from an enum, a display mode, and popup width, height and options. Unlike
 * the other trackview classes shown, it extends AGui5Bean. Every field is a wrapper or string, so
 * unset settings are omitted when marshalled.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TRACKVIEW_INIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_init_client")
@XmlRootElement(name = "TRACKVIEW_INIT")
public class TRACKVIEW_INIT_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "axis")
	protected Angle_Axis_List axis;
	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	/**
	 * has_image and has_video are separate flags. Nothing in this class ties them to the
	 * TRACKVIEW_IMAGE or TRACKVIEW_VIDEO content actually sent.
	 */
	@XmlAttribute(name = "has_image")
	protected Boolean has_Image;
	@XmlAttribute(name = "has_video")
	protected Boolean has_Video;
	@XmlAttribute(name = "height")
	protected BigInteger height;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "width")
	protected BigInteger width;

	public void setAxis(Angle_Axis_List value) {
		this.axis = value;
	}

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setHas_Image(Boolean value) {
		this.has_Image = value;
	}

	public void setHas_Video(Boolean value) {
		this.has_Video = value;
	}

	public void setHeight(BigInteger value) {
		this.height = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}

	public void setWidth(BigInteger value) {
		this.width = value;
	}
}
