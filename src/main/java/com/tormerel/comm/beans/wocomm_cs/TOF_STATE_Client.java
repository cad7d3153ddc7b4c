/*
 * Binds the TOF_STATE element: two attributes for automatic map updates, and a data child holding
 * the TOF_NODE tree of TOF_ELEMENT records, each omitted when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOF_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tof_state_client", propOrder = {"data"})
@XmlRootElement(name = "TOF_STATE")
public class TOF_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "auto_update_map")
	protected Boolean auto_Update_Map;
	// A BigInteger, so any size or sign passes through unchecked; null leaves auto_update_timeout
	// out.
	@XmlAttribute(name = "auto_update_timeout")
	protected BigInteger auto_Update_Timeout;
	@XmlElement(name = "data")
	protected TOF_NODE data;

	public void setAuto_Update_Map(Boolean value) {
		this.auto_Update_Map = value;
	}

	public void setAuto_Update_Timeout(BigInteger value) {
		this.auto_Update_Timeout = value;
	}

	public void setData(TOF_NODE value) {
		this.data = value;
	}
}
