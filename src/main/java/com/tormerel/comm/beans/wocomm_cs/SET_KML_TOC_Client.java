/*
 * Binds the SET_KML_TOC request to XML through JAXB field access, so marshalling reads the two
 * fields and unmarshalling fills them directly. The getters and setters serve Java callers only.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_KML_TOC} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_kml_toc_client")
@XmlRootElement(name = "SET_KML_TOC")
public class SET_KML_TOC_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both values travel as attributes of the root element, not as child elements, and a null
	 * field leaves its attribute out of the output.
	 */
	@XmlAttribute(name = "kml_toc")
	protected String kml_Toc;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	public String getKml_Toc() {
		return kml_Toc;
	}

	public void setKml_Toc(String value) {
		this.kml_Toc = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}
}
