package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_BUFFER_RESULTS_MULTILAYER_FILTERED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_buffer_results_multilayer_filtered_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_BUFFER_RESULTS_MULTILAYER_FILTERED")
public class GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "bufferdistance")
	protected Double bufferdistance;
	@XmlAttribute(name = "client_id")
	protected String client_Id;
	@XmlAttribute(name = "doc_service_request_filter_maingroups")
	protected String doc_Service_Request_Filter_Maingroups;
	@XmlAttribute(name = "doc_service_request_url")
	protected String doc_Service_Request_Url;
	@XmlAttribute(name = "result_count")
	protected Long result_Count;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "show_buffer")
	protected Boolean show_Buffer;
	@XmlAttribute(name = "user")
	protected String user;
	@XmlAttribute(name = "user_group")
	protected String user_Group;

	public Double getBufferdistance() {
		return bufferdistance;
	}

	public void setBufferdistance(Double value) {
		this.bufferdistance = value;
	}

	public String getClient_Id() {
		return client_Id;
	}

	public void setClient_Id(String value) {
		this.client_Id = value;
	}

	public String getDoc_Service_Request_Filter_Maingroups() {
		return doc_Service_Request_Filter_Maingroups;
	}

	public void setDoc_Service_Request_Filter_Maingroups(String value) {
		this.doc_Service_Request_Filter_Maingroups = value;
	}

	public String getDoc_Service_Request_Url() {
		return doc_Service_Request_Url;
	}

	public void setDoc_Service_Request_Url(String value) {
		this.doc_Service_Request_Url = value;
	}

	public Long getResult_Count() {
		return result_Count;
	}

	public void setResult_Count(Long value) {
		this.result_Count = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Buffer() {
		return show_Buffer != null && show_Buffer;
	}

	public void setShow_Buffer(Boolean value) {
		this.show_Buffer = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String value) {
		this.user = value;
	}

	public String getUser_Group() {
		return user_Group;
	}

	public void setUser_Group(String value) {
		this.user_Group = value;
	}
}
