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
 * The {@code METAINFOS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metainfos_client", propOrder = {"metainfos"})
@XmlRootElement(name = "METAINFOS")
public class METAINFOS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "METAINFO")
	protected List<METAINFO_Client> metainfos;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<METAINFO_Client> getMETAINFOS() {
		if (metainfos == null) {
			metainfos = new ArrayList<>();
		}
		return this.metainfos;
	}
}
