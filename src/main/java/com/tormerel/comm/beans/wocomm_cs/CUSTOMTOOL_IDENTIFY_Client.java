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
 * The {@code CUSTOMTOOL_IDENTIFY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_identify_client", propOrder = {"ct_LAYERS"})
@XmlRootElement(name = "CUSTOMTOOL_IDENTIFY")
public class CUSTOMTOOL_IDENTIFY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CT_LAYER")
	protected List<CT_LAYER_Client> ct_LAYERS;
	@XmlAttribute(name = "id_tool")
	protected String id_Tool;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CT_LAYER_Client> getCT_LAYERS() {
		if (ct_LAYERS == null) {
			ct_LAYERS = new ArrayList<>();
		}
		return this.ct_LAYERS;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}
}
