package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code STATIC_THEMATIC_MAPPING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "static_thematic_mapping_client", propOrder = {"static_THEMATIC_LAYERS"})
@XmlRootElement(name = "STATIC_THEMATIC_MAPPING")
public class STATIC_THEMATIC_MAPPING_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "STATIC_THEMATIC_LAYER")
	protected List<STATIC_THEMATIC_LAYER_Client> static_THEMATIC_LAYERS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<STATIC_THEMATIC_LAYER_Client> getSTATIC_THEMATIC_LAYERS() {
		if (static_THEMATIC_LAYERS == null) {
			static_THEMATIC_LAYERS = new ArrayList<>();
		}
		return this.static_THEMATIC_LAYERS;
	}
}
