/*
 * Describes one search entry as a flat set of XML attributes on a QUERY_NAME element, with no
 * child elements. JAXB binds the fields directly, so the setters serve Java code that builds the
 * element, and only one flag has a reader. Every flag is a Boolean wrapper, so each can stay
 * unset; an unset flag is left out of the written XML instead of being written as false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code QUERY_NAME} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_name_client")
@XmlRootElement(name = "QUERY_NAME")
public class QUERY_NAME_Client implements Serializable {

	/**
	 * Fixes the Java serialization stream version; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "auto_submit")
	protected Boolean auto_Submit;
	@XmlAttribute(name = "cache_search_results_in_client")
	protected Boolean cache_Search_Results_In_Client;
	@XmlAttribute(name = "cache_search_values")
	protected Boolean cache_Search_Values;
	@XmlAttribute(name = "display_in_toc")
	protected Boolean display_In_Toc;
	/**
	 * field_ids and field_names are each kept as one string; this class neither splits nor checks
	 * them.
	 */
	@XmlAttribute(name = "field_ids")
	protected String field_Ids;
	@XmlAttribute(name = "field_names")
	protected String field_Names;
	@XmlAttribute(name = "finish_enter_search")
	protected Boolean finish_Enter_Search;
	@XmlAttribute(name = "has_querybuilder")
	protected Boolean has_Querybuilder;
	@XmlAttribute(name = "has_storedquery")
	protected Boolean has_Storedquery;
	@XmlAttribute(name = "help_page")
	protected String help_Page;
	/**
	 * id is a Long wrapper, so an unset id stays null and its attribute is dropped, instead of
	 * being written as 0.
	 */
	@XmlAttribute(name = "id")
	protected Long id;
	/**
	 * The field is layerid but its setter is setLayerId; JAXB uses the field and the attribute
	 * name layerid, so the setter's casing has no effect on the XML.
	 */
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "provide_suggestions")
	protected Boolean provide_Suggestions;
	@XmlAttribute(name = "provide_values")
	protected Boolean provide_Values;
	@XmlAttribute(name = "search_icon")
	protected String search_Icon;
	@XmlAttribute(name = "syn_lbadvanced_option")
	protected String syn_Lbadvanced_Option;
	@XmlAttribute(name = "tooltip")
	protected String tooltip;
	@XmlAttribute(name = "use_in_clients_without_searchform")
	protected Boolean use_In_Clients_Without_Searchform;
	@XmlAttribute(name = "use_search_as_filter")
	protected Boolean use_Search_As_Filter;
	@XmlAttribute(name = "visualsearch")
	protected String visualsearch;

	/**
	 * Each setter stores its value as given, null included, with no validation; passing null
	 * removes that attribute from the output.
	 */
	public void setAuto_Submit(Boolean value) {
		this.auto_Submit = value;
	}

	public void setCache_Search_Results_In_Client(Boolean value) {
		this.cache_Search_Results_In_Client = value;
	}

	public void setCache_Search_Values(Boolean value) {
		this.cache_Search_Values = value;
	}

	public void setDisplay_In_Toc(Boolean value) {
		this.display_In_Toc = value;
	}

	public void setField_Ids(String value) {
		this.field_Ids = value;
	}

	public void setField_Names(String value) {
		this.field_Names = value;
	}

	public void setFinish_Enter_Search(Boolean value) {
		this.finish_Enter_Search = value;
	}

	public void setHas_Querybuilder(Boolean value) {
		this.has_Querybuilder = value;
	}

	public void setHas_Storedquery(Boolean value) {
		this.has_Storedquery = value;
	}

	public void setHelp_Page(String value) {
		this.help_Page = value;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public void setLayerId(String value) {
		this.layerid = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setProvide_Suggestions(Boolean value) {
		this.provide_Suggestions = value;
	}

	public void setProvide_Values(Boolean value) {
		this.provide_Values = value;
	}

	public void setSearch_Icon(String value) {
		this.search_Icon = value;
	}

	public void setSyn_Lbadvanced_Option(String value) {
		this.syn_Lbadvanced_Option = value;
	}

	public void setTooltip(String value) {
		this.tooltip = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isUse_In_Clients_Without_Searchform() {
		// The null check must come first because unboxing null throws a NullPointerException; for
		// example, null gives false and Boolean.TRUE gives true.
		return use_In_Clients_Without_Searchform != null && use_In_Clients_Without_Searchform;
	}

	public void setUse_In_Clients_Without_Searchform(Boolean value) {
		this.use_In_Clients_Without_Searchform = value;
	}

	public void setUse_Search_As_Filter(Boolean value) {
		this.use_Search_As_Filter = value;
	}

	public void setVisualsearch(String value) {
		this.visualsearch = value;
	}
}
