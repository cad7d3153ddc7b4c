/*
 * JAXB root element IMAGE with a bing attribute, an EXTENT child, any number of IMAGE_INFO
 * children, and optional CLUSTER_STATE, LYR_FILTER_STATE, TOC_STATE and TOOL_STATE children.
 * Children are written in propOrder order regardless of field order. Most members have only
 * setters, so the object is built in Java and read out by marshalling. The extent and the image
 * info list can also be read back, and Get_Image_Base has a setEXTENT overload that takes this
 * EXTENT_Client.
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
 * The {@code IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "image_client", propOrder = {"cluster_STATE", "extent", "image_INFOS", "lyr_FILTER_STATE", "toc_STATE", "tool_STATE"})
@XmlRootElement(name = "IMAGE")
public class IMAGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed, so an unset flag is left out rather than written as false.
	@XmlAttribute(name = "bing")
	protected Boolean bing;
	@XmlElement(name = "CLUSTER_STATE")
	protected CLUSTER_STATE_Client cluster_STATE;
	@XmlElement(name = "EXTENT")
	protected EXTENT_Client extent;
	// Written as repeated IMAGE_INFO elements, one per entry, in list order.
	@XmlElement(name = "IMAGE_INFO")
	protected List<IMAGE_INFO_Client> image_INFOS;
	@XmlElement(name = "LYR_FILTER_STATE")
	protected LYR_FILTER_STATE_Client lyr_FILTER_STATE;
	@XmlElement(name = "TOC_STATE")
	protected TOC_STATE_Client toc_STATE;
	@XmlElement(name = "TOOL_STATE")
	protected TOOL_STATE_Client tool_STATE;

	public void setBing(Boolean value) {
		this.bing = value;
	}

	public void setCLUSTER_STATE(CLUSTER_STATE_Client value) {
		this.cluster_STATE = value;
	}

	public EXTENT_Client getEXTENT() {
		return extent;
	}

	public void setEXTENT(EXTENT_Client value) {
		this.extent = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<IMAGE_INFO_Client> getIMAGE_INFOS() {
		if (image_INFOS == null) {
			image_INFOS = new ArrayList<>();
		}
		return this.image_INFOS;
	}

	public void setLYR_FILTER_STATE(LYR_FILTER_STATE_Client value) {
		this.lyr_FILTER_STATE = value;
	}

	public void setTOC_STATE(TOC_STATE_Client value) {
		this.toc_STATE = value;
	}

	public void setTOOL_STATE(TOOL_STATE_Client value) {
		this.tool_STATE = value;
	}
}
