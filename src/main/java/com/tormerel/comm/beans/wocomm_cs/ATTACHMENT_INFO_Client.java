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
 * The {@code ATTACHMENT_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachment_info_client", propOrder = {"attachments"})
@XmlRootElement(name = "ATTACHMENT_INFO")
public class ATTACHMENT_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "attachments")
	protected List<String> attachments;
	@XmlAttribute(name = "feature_id")
	protected String feature_Id;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getAttachments() {
		if (attachments == null) {
			attachments = new ArrayList<>();
		}
		return this.attachments;
	}

	public void setFeature_Id(String value) {
		this.feature_Id = value;
	}
}
