/*
 * Names one removed recordset through the recordset_id attribute of a RECORDSET_REMOVED element;
 * REMOVE_LAYER_Client and REMOVE_WMS_Client collect these in lists.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RECORDSET_REMOVED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "recordset_removed_client")
@XmlRootElement(name = "RECORDSET_REMOVED")
public class RECORDSET_REMOVED_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * If this is never set, the element is written with no attributes.
	 */
	@XmlAttribute(name = "recordset_id")
	protected String recordset_Id;

	public void setRecordset_Id(String value) {
		this.recordset_Id = value;
	}
}
