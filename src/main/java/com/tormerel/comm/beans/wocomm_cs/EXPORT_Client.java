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
 * The {@code EXPORT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "export_client", propOrder = {"export_DOCUMENTS"})
@XmlRootElement(name = "EXPORT")
public class EXPORT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Export_Document")
	protected List<Export_Document> export_DOCUMENTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Export_Document> getEXPORT_DOCUMENTS() {
		if (export_DOCUMENTS == null) {
			export_DOCUMENTS = new ArrayList<>();
		}
		return this.export_DOCUMENTS;
	}
}
