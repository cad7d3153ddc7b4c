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
 * The {@code REST_FTS_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_fts_results_client", propOrder = {"json_RETURNKEIES", "query_Search_Fields", "rest_FTS_RESULTS"})
@XmlRootElement(name = "REST_FTS_RESULTS")
public class REST_FTS_RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Json_Returnkey")
	protected List<Json_Returnkey> json_RETURNKEIES;
	@XmlAttribute(name = "query_extcallid")
	protected String query_ExtcallId;
	@XmlElement(name = "query_search_fields")
	protected List<String> query_Search_Fields;
	@XmlElement(name = "REST_FTS_RESULT")
	protected List<REST_FTS_RESULT_Client> rest_FTS_RESULTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Json_Returnkey> getJSON_RETURNKEIES() {
		if (json_RETURNKEIES == null) {
			json_RETURNKEIES = new ArrayList<>();
		}
		return this.json_RETURNKEIES;
	}

	public String getQuery_ExtcallId() {
		return query_ExtcallId;
	}

	public void setQuery_ExtcallId(String value) {
		this.query_ExtcallId = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getQuery_Search_Fields() {
		if (query_Search_Fields == null) {
			query_Search_Fields = new ArrayList<>();
		}
		return this.query_Search_Fields;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_FTS_RESULT_Client> getREST_FTS_RESULTS() {
		if (rest_FTS_RESULTS == null) {
			rest_FTS_RESULTS = new ArrayList<>();
		}
		return this.rest_FTS_RESULTS;
	}
}
