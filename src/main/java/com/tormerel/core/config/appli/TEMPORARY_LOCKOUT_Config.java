/*
 * JAXB mapping of the TEMPORARY_LOCKOUT element, binding its three attributes straight to fields,
 * with plain accessors.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TEMPORARY_LOCKOUT")
public class TEMPORARY_LOCKOUT_Config extends BundleConfigParameter implements
		Serializable {

	private static final long serialVersionUID = 44442L;

	/**
	 * Stays null when the attribute is absent; unlike the timeout classes, no default is applied
	 * here, so callers must handle null.
	 */
	@XmlAttribute(name = "lower_failure_count_limit")
	protected Integer lower_Failure_Count_Limit;

	/**
	 * Same rule: null when wait_time_in_seconds is missing.
	 */
	@XmlAttribute(name = "wait_time_in_seconds")
	protected Integer wait_Time_In_Seconds;

	/**
	 * Row identifier from the RowID attribute, also null when absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Integer getLower_Failure_Count_Limit() {
		return lower_Failure_Count_Limit;
	}

	public void setLower_Failure_Count_Limit(Integer lower_Failure_Count_Limit) {
		this.lower_Failure_Count_Limit = lower_Failure_Count_Limit;
	}

	public Integer getWait_Time_In_Seconds() {
		return wait_Time_In_Seconds;
	}

	public void setWait_Time_In_Seconds(Integer wait_Time_In_Seconds) {
		this.wait_Time_In_Seconds = wait_Time_In_Seconds;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
