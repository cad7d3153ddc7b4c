package com.tormerel.comm.beans.wocomm_cs;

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
 * The {@code LOGS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "logs_client", propOrder = {"logs"})
@XmlRootElement(name = "LOGS")
public class LOGS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "LOG")
	protected List<LOG_Client> logs;
	@XmlAttribute(name = "path")
	protected String path;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<LOG_Client> getLOGS() {
		if (logs == null) {
			logs = new ArrayList<>();
		}
		return this.logs;
	}

	public void setPath(String value) {
		this.path = value;
	}
}
