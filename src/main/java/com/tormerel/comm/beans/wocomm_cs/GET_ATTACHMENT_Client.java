/*
 * Carries the GET_ATTACHMENT request as a JAXB-bound XML element. Because binding uses field
 * access, the unmarshaller fills attachment_Id and feature_Id straight from the attachment_id and
 * feature_id attributes, and the read-only getters hand them on. A missing attribute leaves its
 * field null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_ATTACHMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_attachment_client")
@XmlRootElement(name = "GET_ATTACHMENT")
public class GET_ATTACHMENT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "attachment_id")
	protected String attachment_Id;
	@XmlAttribute(name = "feature_id")
	protected String feature_Id;

	public String getAttachment_Id() {
		return attachment_Id;
	}

	public String getFeature_Id() {
		return feature_Id;
	}
}
