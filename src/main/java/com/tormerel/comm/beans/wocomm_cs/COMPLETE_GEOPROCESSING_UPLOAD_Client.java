/*
 * Reports an upload result for a geoprocessing tool as four attributes: tool id, item id, key name
 * and a success flag. Values are set from Java and marshalled from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COMPLETE_GEOPROCESSING_UPLOAD} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complete_geoprocessing_upload_client")
@XmlRootElement(name = "COMPLETE_GEOPROCESSING_UPLOAD")
public class COMPLETE_GEOPROCESSING_UPLOAD_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlAttribute(name = "itemid")
	protected String itemid;
	@XmlAttribute(name = "keyname")
	protected String keyname;
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	/**
	 * The setter is named setItemID while the field and attribute are itemid. JAXB binds by the
	 * field, so the setter's name has no effect on the XML.
	 */
	public void setItemID(String value) {
		this.itemid = value;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
