package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NORTHARROW} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "northarrow_client", propOrder = {"positions"})
@XmlRootElement(name = "NORTHARROW")
public class NORTHARROW_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "positions")
	protected List<Integer> positions;
	@XmlAttribute(name = "url")
	protected String url;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Integer> getPositions() {
		if (positions == null) {
			positions = new ArrayList<>();
		}
		return this.positions;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
