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
 * The {@code SERVICE_COLLECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_collection_client", propOrder = {"services", "service_TOCS"})
@XmlRootElement(name = "SERVICE_COLLECTION")
public class SERVICE_COLLECTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SERVICE")
	protected List<SERVICE_Client> services;
	@XmlElement(name = "SERVICE_TOC")
	protected List<SERVICE_TOC_Client> service_TOCS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SERVICE_Client> getSERVICES() {
		if (services == null) {
			services = new ArrayList<>();
		}
		return this.services;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SERVICE_TOC_Client> getSERVICE_TOCS() {
		if (service_TOCS == null) {
			service_TOCS = new ArrayList<>();
		}
		return this.service_TOCS;
	}
}
