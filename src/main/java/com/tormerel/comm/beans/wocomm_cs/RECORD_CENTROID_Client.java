/*
 * Gives one record's centroid as attributes of a RECORD_CENTROID element: a centroid string, a
 * centroid_latlon string and the id_record. Java code can read and set both centroid values, but
 * can only set id_record.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RECORD_CENTROID} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record_centroid_client")
@XmlRootElement(name = "RECORD_CENTROID")
public class RECORD_CENTROID_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both centroid values are opaque strings here; their coordinate format is neither parsed nor
	 * checked.
	 */
	@XmlAttribute(name = "centroid")
	protected String centroid;
	@XmlAttribute(name = "centroid_latlon")
	protected String centroid_Latlon;
	@XmlAttribute(name = "id_record")
	protected String id_Record;

	public String getCentroid() {
		return centroid;
	}

	public void setCentroid(String value) {
		this.centroid = value;
	}

	public String getCentroid_Latlon() {
		return centroid_Latlon;
	}

	public void setCentroid_Latlon(String value) {
		this.centroid_Latlon = value;
	}

	/**
	 * id_record has no getter; once it is set, it can only be observed in the marshalled XML.
	 */
	public void setId_Record(String value) {
		this.id_Record = value;
	}
}
