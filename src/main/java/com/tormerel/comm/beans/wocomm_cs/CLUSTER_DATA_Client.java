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
 * The {@code CLUSTER_DATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster_data_client", propOrder = {"cluster_POINTS"})
@XmlRootElement(name = "CLUSTER_DATA")
public class CLUSTER_DATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CLUSTER_POINTS")
	protected List<Cluster_Points> cluster_POINTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Cluster_Points> getCLUSTER_POINTS() {
		if (cluster_POINTS == null) {
			cluster_POINTS = new ArrayList<>();
		}
		return this.cluster_POINTS;
	}
}
