/*
 * Carries a GET_TOC_STATE request holding one optional CENTERPOINT_SCALE child element. Unlike the
 * save-state and snap requests, it extends Request, not Request_Basic_Map.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TOC_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_toc_state_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "GET_TOC_STATE")
public class GET_TOC_STATE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null omits the element. The getter hands back the stored object itself, so later changes to
	// that object show up in this request.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}
}
