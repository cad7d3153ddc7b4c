/*
 * Binds the GEOPROCESSING root element, which bundles up to three optional child elements:
 * geodata, messages and a recordset, each held in its own Geoprocessing_ type. propOrder fixes
 * their order in the XML as GEOPROCESSING_GEODATA, GEOPROCESSING_MESSAGES, then
 * GEOPROCESSING_RECORDSET, and any child left null is omitted. All three can be set, and the
 * geodata can be read back.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOPROCESSING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geoprocessing_client", propOrder = {"geoprocessing_GEODATA", "geoprocessing_MESSAGES", "geoprocessing_RECORDSET"})
@XmlRootElement(name = "GEOPROCESSING")
public class GEOPROCESSING_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOPROCESSING_GEODATA")
	protected Geoprocessing_Geodata geoprocessing_GEODATA;
	@XmlElement(name = "GEOPROCESSING_MESSAGES")
	protected Geoprocessing_Messages geoprocessing_MESSAGES;
	@XmlElement(name = "GEOPROCESSING_RECORDSET")
	protected Geoprocessing_Recordset geoprocessing_RECORDSET;

	public Geoprocessing_Geodata getGEOPROCESSING_GEODATA() {
		return geoprocessing_GEODATA;
	}

	public void setGEOPROCESSING_GEODATA(Geoprocessing_Geodata value) {
		this.geoprocessing_GEODATA = value;
	}

	public void setGEOPROCESSING_MESSAGES(Geoprocessing_Messages value) {
		this.geoprocessing_MESSAGES = value;
	}

	public void setGEOPROCESSING_RECORDSET(Geoprocessing_Recordset value) {
		this.geoprocessing_RECORDSET = value;
	}
}
