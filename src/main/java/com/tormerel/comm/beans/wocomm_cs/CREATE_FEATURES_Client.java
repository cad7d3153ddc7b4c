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
 * The {@code CREATE_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create_features_client", propOrder = {"create_FEATURES"})
@XmlRootElement(name = "CREATE_FEATURES")
public class CREATE_FEATURES_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CREATE_FEATURE")
	protected List<CREATE_FEATURE_Client> create_FEATURES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CREATE_FEATURE_Client> getCREATE_FEATURES() {
		if (create_FEATURES == null) {
			create_FEATURES = new ArrayList<>();
		}
		return this.create_FEATURES;
	}
}
