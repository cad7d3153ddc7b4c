/*
 * Links a source feature to a target feature as the EDIT_ASSIGN_FEATURE root element, each named
 * by a layer id and an object id. All four values are string attributes; any left null are omitted
 * on marshal.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_ASSIGN_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_assign_feature_client")
@XmlRootElement(name = "EDIT_ASSIGN_FEATURE")
public class EDIT_ASSIGN_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Layer and object ids are kept as text, so they are never parsed as numbers.
	 */
	@XmlAttribute(name = "source_layerid")
	protected String source_Layerid;
	@XmlAttribute(name = "source_objectid")
	protected String source_Objectid;
	@XmlAttribute(name = "target_layerid")
	protected String target_Layerid;
	@XmlAttribute(name = "target_objectid")
	protected String target_Objectid;

	public void setSource_Layerid(String value) {
		this.source_Layerid = value;
	}

	public void setSource_Objectid(String value) {
		this.source_Objectid = value;
	}

	public void setTarget_Layerid(String value) {
		this.target_Layerid = value;
	}

	public void setTarget_Objectid(String value) {
		this.target_Objectid = value;
	}
}
