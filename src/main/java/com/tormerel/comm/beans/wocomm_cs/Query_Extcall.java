package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_extcall", propOrder = {"json_RETURNKEIES", "key_EXTCALLS"})
public class Query_Extcall implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Json_Returnkey")
	protected List<Json_Returnkey> json_RETURNKEIES;
	@XmlElement(name = "Key_Extcall")
	protected List<Key_Extcall> key_EXTCALLS;
	@XmlAttribute(name = "query")
	protected String query;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Json_Returnkey> getJSON_RETURNKEIES() {
		if (json_RETURNKEIES == null) {
			json_RETURNKEIES = new ArrayList<>();
		}
		return this.json_RETURNKEIES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Key_Extcall> getKEY_EXTCALLS() {
		if (key_EXTCALLS == null) {
			key_EXTCALLS = new ArrayList<>();
		}
		return this.key_EXTCALLS;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String value) {
		this.query = value;
	}
}
