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
 * The {@code CLUSTER_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster_state_client", propOrder = {"cluster_LAYERS"})
@XmlRootElement(name = "CLUSTER_STATE")
public class CLUSTER_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Cluster_Layer")
	protected List<Cluster_Layer> cluster_LAYERS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Cluster_Layer> getCLUSTER_LAYERS() {
		if (cluster_LAYERS == null) {
			cluster_LAYERS = new ArrayList<>();
		}
		return this.cluster_LAYERS;
	}
}
