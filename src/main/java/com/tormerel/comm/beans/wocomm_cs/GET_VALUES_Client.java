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
 * The {@code GET_VALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_values_client", propOrder = {"ref_ATTRS", "ref_STOREDQUERY", "syn_BETWEENS", "syn_CONTAINS", "syn_EQUALS", "syn_GREATERS", "syn_GREATER_EQS", "syn_LESSES", "syn_LESS_EQS", "syn_PHONETICS", "syn_STARTSWITHS"})
@XmlRootElement(name = "GET_VALUES")
public class GET_VALUES_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REF_ATTRS")
	protected List<String> ref_ATTRS;
	@XmlElement(name = "REF_STOREDQUERY")
	protected String ref_STOREDQUERY;
	@XmlElement(name = "SYN_BETWEEN")
	protected List<SYN_BETWEEN_Client> syn_BETWEENS;
	@XmlElement(name = "SYN_CONTAINS")
	protected List<SYN_CONTAINS_Client> syn_CONTAINS;
	@XmlElement(name = "SYN_EQUALS")
	protected List<Syn_Comparison> syn_EQUALS;
	@XmlElement(name = "SYN_GREATER")
	protected List<SYN_GREATER_Client> syn_GREATERS;
	@XmlElement(name = "SYN_GREATER_EQS")
	protected List<Syn_Comparison> syn_GREATER_EQS;
	@XmlElement(name = "SYN_LESS")
	protected List<SYN_LESS_Client> syn_LESSES;
	@XmlElement(name = "SYN_LESS_EQS")
	protected List<Syn_Comparison> syn_LESS_EQS;
	@XmlElement(name = "SYN_PHONETIC")
	protected List<SYN_PHONETIC_Client> syn_PHONETICS;
	@XmlElement(name = "SYN_STARTSWITH")
	protected List<SYN_STARTSWITH_Client> syn_STARTSWITHS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getREF_ATTRS() {
		if (ref_ATTRS == null) {
			ref_ATTRS = new ArrayList<>();
		}
		return this.ref_ATTRS;
	}

	public String getREF_STOREDQUERY() {
		return ref_STOREDQUERY;
	}

	public void setREF_STOREDQUERY(String value) {
		this.ref_STOREDQUERY = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_BETWEEN_Client> getSYN_BETWEENS() {
		if (syn_BETWEENS == null) {
			syn_BETWEENS = new ArrayList<>();
		}
		return this.syn_BETWEENS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_CONTAINS_Client> getSYN_CONTAINS() {
		if (syn_CONTAINS == null) {
			syn_CONTAINS = new ArrayList<>();
		}
		return this.syn_CONTAINS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Syn_Comparison> getSYN_EQUALS() {
		if (syn_EQUALS == null) {
			syn_EQUALS = new ArrayList<>();
		}
		return this.syn_EQUALS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_GREATER_Client> getSYN_GREATERS() {
		if (syn_GREATERS == null) {
			syn_GREATERS = new ArrayList<>();
		}
		return this.syn_GREATERS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Syn_Comparison> getSYN_GREATER_EQS() {
		if (syn_GREATER_EQS == null) {
			syn_GREATER_EQS = new ArrayList<>();
		}
		return this.syn_GREATER_EQS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_LESS_Client> getSYN_LESSES() {
		if (syn_LESSES == null) {
			syn_LESSES = new ArrayList<>();
		}
		return this.syn_LESSES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Syn_Comparison> getSYN_LESS_EQS() {
		if (syn_LESS_EQS == null) {
			syn_LESS_EQS = new ArrayList<>();
		}
		return this.syn_LESS_EQS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_PHONETIC_Client> getSYN_PHONETICS() {
		if (syn_PHONETICS == null) {
			syn_PHONETICS = new ArrayList<>();
		}
		return this.syn_PHONETICS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SYN_STARTSWITH_Client> getSYN_STARTSWITHS() {
		if (syn_STARTSWITHS == null) {
			syn_STARTSWITHS = new ArrayList<>();
		}
		return this.syn_STARTSWITHS;
	}
}
