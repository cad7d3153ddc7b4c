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
 * The {@code GET_LOGS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_logs_client", propOrder = {"logs"})
@XmlRootElement(name = "GET_LOGS")
public class GET_LOGS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "LOG")
	protected List<LOG_Client> logs;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<LOG_Client> getLOGS() {
		if (logs == null) {
			logs = new ArrayList<>();
		}
		return this.logs;
	}
}
