/*
 * Binds the GEONIS_FLAG root element, which reports, for one netdef_id, the counts of start flags
 * and barrier flags and whether the operation succeeded. All four values are XML attributes set
 * through setters, and success can also be read back.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEONIS_FLAG} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geonis_flag_client")
@XmlRootElement(name = "GEONIS_FLAG")
public class GEONIS_FLAG_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "count_of_barrierflags")
	protected Integer count_Of_Barrierflags;
	@XmlAttribute(name = "count_of_startflags")
	protected Integer count_Of_Startflags;
	@XmlAttribute(name = "netdef_id")
	protected String netdef_Id;
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setCount_Of_Barrierflags(Integer value) {
		this.count_Of_Barrierflags = value;
	}

	public void setCount_Of_Startflags(Integer value) {
		this.count_Of_Startflags = value;
	}

	public void setNetdef_Id(String value) {
		this.netdef_Id = value;
	}

	/**
	 * Returns the boxed value as is, so a missing success attribute yields null, and unboxing that
	 * into a boolean would throw a NullPointerException.
	 */
	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
