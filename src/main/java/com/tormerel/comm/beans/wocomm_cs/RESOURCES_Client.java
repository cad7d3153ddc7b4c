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
 * The {@code RESOURCES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resources_client", propOrder = {"resources"})
@XmlRootElement(name = "RESOURCES")
public class RESOURCES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "load_time")
	protected String load_Time;
	@XmlElement(name = "Resource")
	protected List<Resource> resources;

	public void setLoad_Time(String value) {
		this.load_Time = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Resource> getRESOURCES() {
		if (resources == null) {
			resources = new ArrayList<>();
		}
		return this.resources;
	}
}
