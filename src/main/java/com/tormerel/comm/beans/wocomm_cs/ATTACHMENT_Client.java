/*
 * Extends the attachment file info with a download URL, so an ATTACHMENT element carries the
 * inherited id, content type, name and size attributes plus download_url.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ATTACHMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachment_client")
@XmlRootElement(name = "ATTACHMENT")
public class ATTACHMENT_Client extends Attachment_File_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null URL leaves the attribute out of the XML, and the getter then returns null.
	 */
	@XmlAttribute(name = "download_url")
	protected String download_Url;

	public String getDownload_Url() {
		return download_Url;
	}

	public void setDownload_Url(String value) {
		this.download_Url = value;
	}
}
