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
 * The {@code MAPLAYERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maplayers_client", propOrder = {"mapservices"})
@XmlRootElement(name = "MAPLAYERS")
public class MAPLAYERS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Mapservice")
	protected List<Mapservice> mapservices;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Mapservice> getMAPSERVICES() {
		if (mapservices == null) {
			mapservices = new ArrayList<>();
		}
		return this.mapservices;
	}
}
