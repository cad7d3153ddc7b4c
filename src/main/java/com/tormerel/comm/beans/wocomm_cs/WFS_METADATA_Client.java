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
 * The {@code WFS_METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wfs_metadata_client", propOrder = {"wfs_SCHEMAS"})
@XmlRootElement(name = "WFS_METADATA")
public class WFS_METADATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "WFS_SCHEMA")
	protected List<WFS_SCHEMA_Client> wfs_SCHEMAS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<WFS_SCHEMA_Client> getWFS_SCHEMAS() {
		if (wfs_SCHEMAS == null) {
			wfs_SCHEMAS = new ArrayList<>();
		}
		return this.wfs_SCHEMAS;
	}
}
