/*
 * Binds the TOC_STATE element, which can carry two tree forms at once. One is a data child holding
 * a TOC_NODE of TOC_ELEMENT records; the other is a TOC_5_NODE child holding the TOC_5_NODE tree.
 * propOrder writes data first. The remaining fields are attributes; the flags are nullable
 * Booleans, omitted when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_state_client", propOrder = {"data", "toc_5_NODE"})
@XmlRootElement(name = "TOC_STATE")
public class TOC_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected TOC_NODE data;
	// A String, unlike the neighbouring Boolean flags, so its text is written unchanged.
	@XmlAttribute(name = "dynamic")
	protected String dynamic;
	@XmlAttribute(name = "has_dynamically_rendered_layers")
	protected Boolean has_Dynamically_Rendered_Layers;
	@XmlAttribute(name = "is_full")
	protected Boolean is_Full;
	@XmlAttribute(name = "is_parent_groups_visible")
	protected Boolean is_Parent_Groups_Visible;
	@XmlAttribute(name = "syn_hasmetainfo")
	protected Boolean syn_HasMetainfo;
	// Either child may stay null, and JAXB then writes no element for it.
	@XmlElement(name = "TOC_5_NODE")
	protected TOC_5_NODE toc_5_NODE;

	public void setData(TOC_NODE value) {
		this.data = value;
	}

	public void setDynamic(String value) {
		this.dynamic = value;
	}

	public void setHas_Dynamically_Rendered_Layers(Boolean value) {
		this.has_Dynamically_Rendered_Layers = value;
	}

	public void setIs_Full(Boolean value) {
		this.is_Full = value;
	}

	public void setIs_Parent_Groups_Visible(Boolean value) {
		this.is_Parent_Groups_Visible = value;
	}

	public void setSyn_HasMetainfo(Boolean value) {
		this.syn_HasMetainfo = value;
	}

	public void setTOC_5_NODE(TOC_5_NODE value) {
		this.toc_5_NODE = value;
	}
}
