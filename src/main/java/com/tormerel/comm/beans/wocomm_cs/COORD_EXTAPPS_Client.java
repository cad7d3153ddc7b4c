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
 * The {@code COORD_EXTAPPS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coord_extapps_client", propOrder = {"coord_EXTAPPS"})
@XmlRootElement(name = "COORD_EXTAPPS")
public class COORD_EXTAPPS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "COORD_EXTAPP")
	protected List<COORD_EXTAPP_Client> coord_EXTAPPS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<COORD_EXTAPP_Client> getCOORD_EXTAPPS() {
		if (coord_EXTAPPS == null) {
			coord_EXTAPPS = new ArrayList<>();
		}
		return this.coord_EXTAPPS;
	}
}
