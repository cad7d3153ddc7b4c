/*
 * Holds one REST_FTS_SUGGESTION element whose data lives only in three attributes, fts_id,
 * object_name and score. There are no child elements, so the type declares no propOrder, and each
 * setter stores its argument unchanged, null included.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_FTS_SUGGESTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_fts_suggestion_client")
@XmlRootElement(name = "REST_FTS_SUGGESTION")
public class REST_FTS_SUGGESTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "fts_id")
	protected String fts_Id;
	@XmlAttribute(name = "object_name")
	protected String object_Name;
	/**
	 * A null score leaves the score attribute out of the XML, while a set value such as 0.75 is
	 * written as its decimal text.
	 */
	@XmlAttribute(name = "score")
	protected Double score;

	public String getFts_Id() {
		return fts_Id;
	}

	public void setFts_Id(String value) {
		this.fts_Id = value;
	}

	public String getObject_Name() {
		return object_Name;
	}

	public void setObject_Name(String value) {
		this.object_Name = value;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double value) {
		this.score = value;
	}
}
