package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_state_client", propOrder = {"identify", "maptip", "select"})
@XmlRootElement(name = "TOOL_STATE")
public class TOOL_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "IDENTIFY")
	protected Tool_Layers identify;
	@XmlElement(name = "MAPTIP")
	protected Tool_Layers maptip;
	@XmlElement(name = "SELECT")
	protected Tool_Layers select;

	public void setIDENTIFY(Tool_Layers value) {
		this.identify = value;
	}

	public void setMAPTIP(Tool_Layers value) {
		this.maptip = value;
	}

	public void setSELECT(Tool_Layers value) {
		this.select = value;
	}
}
