package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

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
 * The {@code TIME_AWARENESS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_awareness_client", propOrder = {"affected_Layer_Ids", "time_SLIDER_PROFILES"})
@XmlRootElement(name = "TIME_AWARENESS")
public class TIME_AWARENESS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "affected_layer_ids")
	protected List<String> affected_Layer_Ids;
	@XmlAttribute(name = "initial_profile_name")
	protected String initial_Profile_Name;
	@XmlAttribute(name = "start_maximized")
	protected Boolean start_Maximized;
	@XmlElement(name = "TIME_SLIDER_PROFILE")
	protected List<TIME_SLIDER_PROFILE_Client> time_SLIDER_PROFILES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getAffected_Layer_Ids() {
		if (affected_Layer_Ids == null) {
			affected_Layer_Ids = new ArrayList<>();
		}
		return this.affected_Layer_Ids;
	}

	public void setInitial_Profile_Name(String value) {
		this.initial_Profile_Name = value;
	}

	public void setStart_Maximized(Boolean value) {
		this.start_Maximized = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TIME_SLIDER_PROFILE_Client> getTIME_SLIDER_PROFILES() {
		if (time_SLIDER_PROFILES == null) {
			time_SLIDER_PROFILES = new ArrayList<>();
		}
		return this.time_SLIDER_PROFILES;
	}
}
