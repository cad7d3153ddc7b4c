package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "buffer_results_client", propOrder = {"multilayer_FILTERED_BUFFER"})
@XmlRootElement(name = "BUFFER_RESULTS")
public class BUFFER_RESULTS_Client extends RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "MULTILAYER_FILTERED_BUFFER")
	protected MULTILAYER_FILTERED_BUFFER_Client multilayer_FILTERED_BUFFER;

	public void setMULTILAYER_FILTERED_BUFFER(MULTILAYER_FILTERED_BUFFER_Client value) {
		this.multilayer_FILTERED_BUFFER = value;
	}
}
