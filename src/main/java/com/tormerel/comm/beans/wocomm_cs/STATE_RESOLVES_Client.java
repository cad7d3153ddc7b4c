package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code STATE_RESOLVES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_resolves_client", propOrder = {"state_RESOLVE_DEVES"})
@XmlRootElement(name = "STATE_RESOLVES")
public class STATE_RESOLVES_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "STATE_RESOLVE_DEF")
	protected List<STATE_RESOLVE_DEF_Client> state_RESOLVE_DEVES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<STATE_RESOLVE_DEF_Client> getSTATE_RESOLVE_DEVES() {
		if (state_RESOLVE_DEVES == null) {
			state_RESOLVE_DEVES = new ArrayList<>();
		}
		return this.state_RESOLVE_DEVES;
	}
}
