package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_data", propOrder = {"jsxid", "records"})
public class Tool_Data implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "jsxid")
	protected Q__Tool_Data__Jsxid jsxid;
	@XmlElement(name = "records")
	protected List<Tool_Record_Maptip> records;

	public Q__Tool_Data__Jsxid getJsxid() {
		return jsxid;
	}

	public void setJsxid(Q__Tool_Data__Jsxid value) {
		this.jsxid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Tool_Record_Maptip> getRecords() {
		if (records == null) {
			records = new ArrayList<>();
		}
		return this.records;
	}
}
