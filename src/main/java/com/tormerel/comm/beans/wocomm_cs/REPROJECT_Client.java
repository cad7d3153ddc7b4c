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
 * The {@code REPROJECT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reproject_client", propOrder = {"projections"})
@XmlRootElement(name = "REPROJECT")
public class REPROJECT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PROJECTION")
	protected List<PROJECTION_Client> projections;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PROJECTION_Client> getPROJECTIONS() {
		if (projections == null) {
			projections = new ArrayList<>();
		}
		return this.projections;
	}
}
