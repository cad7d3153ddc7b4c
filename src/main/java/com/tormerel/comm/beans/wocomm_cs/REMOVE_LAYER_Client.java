/*
 * Marks a layer as removed: the layerid_removed attribute, plus one RECORDSET_REMOVED child for
 * each RECORDSET_REMOVED_Client in the list. The attribute is set directly, while recordsets are
 * added through the list the getter returns, because the list has no setter.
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
 * The {@code REMOVE_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remove_layer_client", propOrder = {"recordset_REMOVEDS"})
@XmlRootElement(name = "REMOVE_LAYER")
public class REMOVE_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "layerid_removed")
	protected String layerid_Removed;
	@XmlElement(name = "RECORDSET_REMOVED")
	protected List<RECORDSET_REMOVED_Client> recordset_REMOVEDS;

	public void setLayerid_Removed(String value) {
		this.layerid_Removed = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<RECORDSET_REMOVED_Client> getRECORDSET_REMOVEDS() {
		// Because the list is created lazily, an object built in Java with no recordsets added is
		// written with no RECORDSET_REMOVED children.
		if (recordset_REMOVEDS == null) {
			recordset_REMOVEDS = new ArrayList<>();
		}
		return this.recordset_REMOVEDS;
	}
}
