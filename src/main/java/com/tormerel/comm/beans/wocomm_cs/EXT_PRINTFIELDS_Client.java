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
 * The {@code EXT_PRINTFIELDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ext_printfields_client", propOrder = {"ext_PRINTFIELDS"})
@XmlRootElement(name = "EXT_PRINTFIELDS")
public class EXT_PRINTFIELDS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXT_PRINTFIELD")
	protected List<EXT_PRINTFIELD_Client> ext_PRINTFIELDS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EXT_PRINTFIELD_Client> getEXT_PRINTFIELDS() {
		if (ext_PRINTFIELDS == null) {
			ext_PRINTFIELDS = new ArrayList<>();
		}
		return this.ext_PRINTFIELDS;
	}
}
