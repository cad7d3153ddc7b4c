package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trackview_init_client")
@XmlRootElement(name = "TRACKVIEW_INIT")
public class TRACKVIEW_INIT_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "has_image")
	protected Boolean has_Image;
	@XmlAttribute(name = "has_video")
	protected Boolean has_Video;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;

	public void setHas_Image(Boolean value) {
		this.has_Image = value;
	}

	public void setHas_Video(Boolean value) {
		this.has_Video = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}
}
