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
 * The {@code DYNFIELDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dynfields_client", propOrder = {"dynfields"})
@XmlRootElement(name = "DYNFIELDS")
public class DYNFIELDS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "DYNFIELD")
	protected List<DYNFIELD_Client> dynfields;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<DYNFIELD_Client> getDYNFIELDS() {
		if (dynfields == null) {
			dynfields = new ArrayList<>();
		}
		return this.dynfields;
	}
}
