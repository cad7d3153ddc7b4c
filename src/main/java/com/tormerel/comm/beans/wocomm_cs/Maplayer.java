/*
 * Binds a map layer as identifying and visibility attributes plus a list of child Maplayer
 * elements, so layers nest into a tree of any depth. Mapservice holds the top level of that tree
 * through the same kind of list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maplayer", propOrder = {"maplayers"})
public class Maplayer implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "ags_id")
	protected String ags_Id;
	@XmlAttribute(name = "config_id")
	protected String config_Id;
	// Each entry is itself a Maplayer with its own children, and marshalling descends through them
	// recursively.
	@XmlElement(name = "Maplayer")
	protected List<Maplayer> maplayers;
	@XmlAttribute(name = "toc_id")
	protected String toc_Id;
	@XmlAttribute(name = "visible")
	protected Boolean visible;

	public void setAgs_Id(String value) {
		this.ags_Id = value;
	}

	public void setConfig_Id(String value) {
		this.config_Id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Maplayer> getMAPLAYERS() {
		// The list is created once and kept, so later calls return the same instance and items
		// added to it are marshalled.
		if (maplayers == null) {
			maplayers = new ArrayList<>();
		}
		return this.maplayers;
	}

	public void setToc_Id(String value) {
		this.toc_Id = value;
	}

	public void setVisible(Boolean value) {
		this.visible = value;
	}
}
