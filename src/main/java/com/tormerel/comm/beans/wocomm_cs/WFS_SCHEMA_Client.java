/*
 * Holds one file attribute under the WFS_SCHEMA root element, set through its only setter and read
 * back only by marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code WFS_SCHEMA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wfs_schema_client")
@XmlRootElement(name = "WFS_SCHEMA")
public class WFS_SCHEMA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value leaves the file attribute out of the element.
	 */
	@XmlAttribute(name = "file")
	protected String file;

	public void setFile(String value) {
		this.file = value;
	}
}
