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
 * The {@code VERSIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versions_client", propOrder = {"data", "macs"})
@XmlRootElement(name = "VERSIONS")
public class VERSIONS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlElement(name = "MACS")
	protected List<String> macs;

	public void setData(Data_Client value) {
		this.data = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getMACS() {
		if (macs == null) {
			macs = new ArrayList<>();
		}
		return this.macs;
	}
}
