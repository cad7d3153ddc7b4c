/*
 * Binds the NETTRACE_FLAG_OR_BARRIER element: an analysis_id, counts of barriers and flags, and a
 * success flag, all as attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NETTRACE_FLAG_OR_BARRIER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_flag_or_barrier_client")
@XmlRootElement(name = "NETTRACE_FLAG_OR_BARRIER")
public class NETTRACE_FLAG_OR_BARRIER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "analysis_id")
	protected String analysis_Id;
	/**
	 * The counts are Integer, so each may be null and is then left out; nothing ties them to
	 * success or rejects negative values.
	 */
	@XmlAttribute(name = "count_of_barriers")
	protected Integer count_Of_Barriers;
	@XmlAttribute(name = "count_of_flags")
	protected Integer count_Of_Flags;
	/**
	 * Three states are possible: true, false, or null, which omits the attribute altogether
	 * instead of writing false.
	 */
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setAnalysis_Id(String value) {
		this.analysis_Id = value;
	}

	public void setCount_Of_Barriers(Integer value) {
		this.count_Of_Barriers = value;
	}

	public void setCount_Of_Flags(Integer value) {
		this.count_Of_Flags = value;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
