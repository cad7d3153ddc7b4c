package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_json", propOrder = {"field_Meta_Datas", "recordset_Meta_Data", "results", "resultset_Extapps"})
public class Resultset_Json implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "field_meta_data")
	protected List<Field_Meta_Data> field_Meta_Datas;
	@XmlElement(name = "recordset_meta_data")
	protected Recordset_Meta_Data recordset_Meta_Data;
	@XmlElement(name = "results")
	protected List<Resultset_Result> results;
	@XmlElement(name = "Resultset_Extapp")
	protected List<Resultset_Extapp> resultset_Extapps;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Field_Meta_Data> getField_Meta_Datas() {
		if (field_Meta_Datas == null) {
			field_Meta_Datas = new ArrayList<>();
		}
		return this.field_Meta_Datas;
	}

	public Recordset_Meta_Data getRecordset_Meta_Data() {
		return recordset_Meta_Data;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Resultset_Result> getResults() {
		if (results == null) {
			results = new ArrayList<>();
		}
		return this.results;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Resultset_Extapp> getResultset_Extapps() {
		if (resultset_Extapps == null) {
			resultset_Extapps = new ArrayList<>();
		}
		return this.resultset_Extapps;
	}
}
