package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_FTS_SUGGESTIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_fts_suggestions_client", propOrder = {"rest_FTS_SUGGESTIONS"})
@XmlRootElement(name = "REST_FTS_SUGGESTIONS")
public class REST_FTS_SUGGESTIONS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REST_FTS_SUGGESTION")
	protected List<REST_FTS_SUGGESTION_Client> rest_FTS_SUGGESTIONS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_FTS_SUGGESTION_Client> getREST_FTS_SUGGESTIONS() {
		if (rest_FTS_SUGGESTIONS == null) {
			rest_FTS_SUGGESTIONS = new ArrayList<>();
		}
		return this.rest_FTS_SUGGESTIONS;
	}
}
