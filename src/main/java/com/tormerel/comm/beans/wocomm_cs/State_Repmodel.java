package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_repmodel", propOrder = {"state_BASE_REFERENCES", "user_SERVICE_REFERENCES", "user_UPLOAD_REFERENCES"})
public class State_Repmodel implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "State_Base_Reference")
	protected List<State_Base_Reference> state_BASE_REFERENCES;
	@XmlElement(name = "User_Service_Reference")
	protected List<User_Service_Reference> user_SERVICE_REFERENCES;
	@XmlElement(name = "User_Upload_Reference")
	protected List<User_Upload_Reference> user_UPLOAD_REFERENCES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<State_Base_Reference> getSTATE_BASE_REFERENCES() {
		if (state_BASE_REFERENCES == null) {
			state_BASE_REFERENCES = new ArrayList<>();
		}
		return this.state_BASE_REFERENCES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<User_Service_Reference> getUSER_SERVICE_REFERENCES() {
		if (user_SERVICE_REFERENCES == null) {
			user_SERVICE_REFERENCES = new ArrayList<>();
		}
		return this.user_SERVICE_REFERENCES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<User_Upload_Reference> getUSER_UPLOAD_REFERENCES() {
		if (user_UPLOAD_REFERENCES == null) {
			user_UPLOAD_REFERENCES = new ArrayList<>();
		}
		return this.user_UPLOAD_REFERENCES;
	}
}
