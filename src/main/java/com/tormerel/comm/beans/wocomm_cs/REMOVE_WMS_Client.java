/*
 * Mirrors REMOVE_LAYER_Client for a service: a serviceid_removed attribute and a repeated
 * RECORDSET_REMOVED child list that is built through the getter. Both classes use the same child
 * element but name their identifying attribute differently.
 */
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
 * The {@code REMOVE_WMS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remove_wms_client", propOrder = {"recordset_REMOVEDS"})
@XmlRootElement(name = "REMOVE_WMS")
public class REMOVE_WMS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "RECORDSET_REMOVED")
	protected List<RECORDSET_REMOVED_Client> recordset_REMOVEDS;
	// serviceid_removed can only be set from Java; leaving it null writes the element without that
	// attribute.
	@XmlAttribute(name = "serviceid_removed")
	protected String serviceid_Removed;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<RECORDSET_REMOVED_Client> getRECORDSET_REMOVEDS() {
		if (recordset_REMOVEDS == null) {
			recordset_REMOVEDS = new ArrayList<>();
		}
		return this.recordset_REMOVEDS;
	}

	public void setServiceid_Removed(String value) {
		this.serviceid_Removed = value;
	}
}
