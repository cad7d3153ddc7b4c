/*
 * Carries a SET_TOF_TIMECHANGE request as two long-valued root attributes, a start time and an end
 * time, bound by JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_TOF_TIMECHANGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_tof_timechange_client")
@XmlRootElement(name = "SET_TOF_TIMECHANGE")
public class SET_TOF_TIMECHANGE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long so either value may be absent, in which case it is null and left off the output;
	 * no ordering between start and end is enforced here.
	 */
	@XmlAttribute(name = "end_time")
	protected Long end_Time;
	@XmlAttribute(name = "start_time")
	protected Long start_Time;

	public Long getEnd_Time() {
		return end_Time;
	}

	public void setEnd_Time(Long value) {
		this.end_Time = value;
	}

	public Long getStart_Time() {
		return start_Time;
	}

	public void setStart_Time(Long value) {
		this.start_Time = value;
	}
}
