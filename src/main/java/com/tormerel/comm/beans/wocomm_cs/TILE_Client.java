package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tile_client", propOrder = {"extent", "tile_INFOS"})
public class TILE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTENT")
	protected Extent extent;
	@XmlElement(name = "TILE_INFOS")
	protected List<TILE_INFO_Client> tile_INFOS;

	public void setEXTENT(Extent value) {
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
