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
 * The {@code TILE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tile_client", propOrder = {"extent", "tile_INFOS"})
@XmlRootElement(name = "TILE")
public class TILE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTENT")
	protected EXTENT_Client extent;
	@XmlElement(name = "TILE_INFO")
	protected List<TILE_INFO_Client> tile_INFOS;

	public void setEXTENT(EXTENT_Client value) {
		this.extent = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TILE_INFO_Client> getTILE_INFOS() {
		if (tile_INFOS == null) {
			tile_INFOS = new ArrayList<>();
		}
		return this.tile_INFOS;
	}
}
