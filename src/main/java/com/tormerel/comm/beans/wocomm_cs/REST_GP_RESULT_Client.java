/*
 * Models a REST_GP_RESULT element, with jobid and success as attributes. Its children are an
 * optional error, an optional JSON_RETURNKEY and a repeated messages element. The propOrder fixes
 * the child order as error, JSON_RETURNKEY, then messages, whatever order the fields are declared
 * in.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_GP_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_result_client", propOrder = {"error", "json_RETURNKEY", "messages"})
@XmlRootElement(name = "REST_GP_RESULT")
public class REST_GP_RESULT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "error")
	protected REST_GP_ERROR error;
	@XmlElement(name = "JSON_RETURNKEY")
	protected Json_Returnkey json_RETURNKEY;
	@XmlAttribute(name = "jobid")
	protected String jobid;
	// Each REST_GP_MESSAGE becomes its own messages element, and an empty or never-created list
	// writes none.
	@XmlElement(name = "messages")
	protected List<REST_GP_MESSAGE> messages;
	@XmlAttribute(name = "success")
	protected Boolean success;

	public REST_GP_ERROR getError() {
		return error;
	}

	public void setError(REST_GP_ERROR value) {
		this.error = value;
	}

	public Json_Returnkey getJSON_RETURNKEY() {
		return json_RETURNKEY;
	}

	public void setJSON_RETURNKEY(Json_Returnkey value) {
		this.json_RETURNKEY = value;
	}

	public String getJobId() {
		return jobid;
	}

	public void setJobId(String value) {
		this.jobid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_GP_MESSAGE> getMessages() {
		if (messages == null) {
			messages = new ArrayList<>();
		}
		return this.messages;
	}

	// Returns the boxed Boolean, so null means the success attribute was absent, and unboxing it
	// in an if test would throw NullPointerException.
	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
