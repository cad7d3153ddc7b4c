package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAP_SERVICES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "map_services_client", propOrder = {"ags_HOSTS", "other_THAN_AGS_HOSTS"})
@XmlRootElement(name = "MAP_SERVICES")
public class MAP_SERVICES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "AGS_HOST")
	protected List<AGS_HOST_Client> ags_HOSTS;
	@XmlElement(name = "OTHER_THAN_AGS_HOST")
	protected List<OTHER_THAN_AGS_HOST_Client> other_THAN_AGS_HOSTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<AGS_HOST_Client> getAGS_HOSTS() {
		if (ags_HOSTS == null) {
			ags_HOSTS = new ArrayList<>();
		}
		return this.ags_HOSTS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<OTHER_THAN_AGS_HOST_Client> getOTHER_THAN_AGS_HOSTS() {
		if (other_THAN_AGS_HOSTS == null) {
			other_THAN_AGS_HOSTS = new ArrayList<>();
		}
		return this.other_THAN_AGS_HOSTS;
	}
}
