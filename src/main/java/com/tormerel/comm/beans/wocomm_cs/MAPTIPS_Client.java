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
 * The {@code MAPTIPS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maptips_client", propOrder = {"maptips"})
@XmlRootElement(name = "MAPTIPS")
public class MAPTIPS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "MAPTIPS")
	protected List<MAPTIPS_Client> maptips;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MAPTIPS_Client> getMAPTIPS() {
		if (maptips == null) {
			maptips = new ArrayList<>();
		}
		return this.maptips;
	}
}
