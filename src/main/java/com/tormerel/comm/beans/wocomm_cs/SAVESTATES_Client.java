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
 * The {@code SAVESTATES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "savestates_client", propOrder = {"savestates"})
@XmlRootElement(name = "SAVESTATES")
public class SAVESTATES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SAVESTATE")
	protected List<SAVESTATE_Client> savestates;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SAVESTATE_Client> getSAVESTATES() {
		if (savestates == null) {
			savestates = new ArrayList<>();
		}
		return this.savestates;
	}
}
