/*
 * Carries the common client defaults as attributes of the DEFAULTS_COMMON root element, one field
 * per attribute and one setter per field. Every field is a reference type, Boolean, String or
 * BigInteger, so a value never set stays null and JAXB leaves that attribute out rather than
 * writing false or 0. The class has no getters; because of field access, JAXB reads and fills the
 * fields directly on marshal and unmarshal.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DEFAULTS_COMMON} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaults_common_client")
@XmlRootElement(name = "DEFAULTS_COMMON")
public class DEFAULTS_COMMON_Client extends AGui5Bean implements Serializable {

	/**
	 * The stream identifier is kept fixed, so Java serialization still reads objects written
	 * before a field was added, leaving the new field null.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "adminemail")
	protected String adminemail;
	@XmlAttribute(name = "compactsearch")
	protected Boolean compactsearch;
	/**
	 * Date and time patterns are stored as raw text; nothing here parses or checks them.
	 */
	@XmlAttribute(name = "dateformat")
	protected String dateformat;
	/**
	 * Both separators are plain strings; this class checks neither their length nor that they
	 * differ.
	 */
	@XmlAttribute(name = "decimal_separator")
	protected String decimal_Separator;
	@XmlAttribute(name = "group_separator")
	protected String group_Separator;
	@XmlAttribute(name = "hide_docking_menu")
	protected Boolean hide_Docking_Menu;
	/**
	 * BigInteger maps to an unbounded XML integer, so a length, timeout or precision of any size
	 * or sign reads without overflow, and no range is enforced here.
	 */
	@XmlAttribute(name = "list_advanced_min_length")
	protected BigInteger list_Advanced_Min_Length;
	@XmlAttribute(name = "list_advanced_timeout")
	protected BigInteger list_Advanced_Timeout;
	@XmlAttribute(name = "project_choice_tabbed")
	protected Boolean project_Choice_Tabbed;
	@XmlAttribute(name = "ref_storedquery")
	protected String ref_Storedquery;
	@XmlAttribute(name = "resultprecision")
	protected BigInteger resultprecision;
	@XmlAttribute(name = "resultprecision_mainproj")
	protected BigInteger resultprecision_Mainproj;
	@XmlAttribute(name = "resultprecision_measure")
	protected BigInteger resultprecision_Measure;
	@XmlAttribute(name = "searchresult_event")
	protected String searchresult_Event;
	@XmlAttribute(name = "show_search")
	protected Boolean show_Search;
	@XmlAttribute(name = "show_search_concatenations")
	protected Boolean show_Search_Concatenations;
	@XmlAttribute(name = "target_in")
	protected String target_In;
	@XmlAttribute(name = "timeformat")
	protected String timeformat;
	@XmlAttribute(name = "use_relatebrowser")
	protected Boolean use_Relatebrowser;
	/**
	 * The version attribute is stored as text and is never compared or parsed by this class.
	 */
	@XmlAttribute(name = "version")
	protected String version;

	public void setAdminemail(String value) {
		this.adminemail = value;
	}

	/**
	 * Passing null instead of false removes the attribute from the next marshalled output, as for
	 * every setter here.
	 */
	public void setCompactsearch(Boolean value) {
		this.compactsearch = value;
	}

	public void setDateformat(String value) {
		this.dateformat = value;
	}

	public void setDecimal_Separator(String value) {
		this.decimal_Separator = value;
	}

	public void setGroup_Separator(String value) {
		this.group_Separator = value;
	}

	public void setHide_Docking_Menu(Boolean value) {
		this.hide_Docking_Menu = value;
	}

	public void setList_Advanced_Min_Length(BigInteger value) {
		this.list_Advanced_Min_Length = value;
	}

	public void setList_Advanced_Timeout(BigInteger value) {
		this.list_Advanced_Timeout = value;
	}

	public void setProject_Choice_Tabbed(Boolean value) {
		this.project_Choice_Tabbed = value;
	}

	public void setRef_Storedquery(String value) {
		this.ref_Storedquery = value;
	}

	public void setResultprecision(BigInteger value) {
		this.resultprecision = value;
	}

	public void setResultprecision_Mainproj(BigInteger value) {
		this.resultprecision_Mainproj = value;
	}

	public void setResultprecision_Measure(BigInteger value) {
		this.resultprecision_Measure = value;
	}

	public void setSearchresult_Event(String value) {
		this.searchresult_Event = value;
	}

	public void setShow_Search(Boolean value) {
		this.show_Search = value;
	}

	public void setShow_Search_Concatenations(Boolean value) {
		this.show_Search_Concatenations = value;
	}

	public void setTarget_In(String value) {
		this.target_In = value;
	}

	public void setTimeformat(String value) {
		this.timeformat = value;
	}

	public void setUse_Relatebrowser(Boolean value) {
		this.use_Relatebrowser = value;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
