/*
 * Holds the recordset_meta_data attributes, an alias and four feature flags. JAXB fills the boxed
 * fields directly. The is-methods fold an absent flag into false, so callers always get a plain
 * boolean and never see null. Only the alias has a setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With no XmlRootElement, this type appears nested inside another element, as in Resultset_Json.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "recordset_meta_data")
public class Recordset_Meta_Data implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlAttribute(name = "provide_csv_export")
	protected Boolean provide_Csv_Export;
	@XmlAttribute(name = "provide_stat_func")
	protected Boolean provide_Stat_Func;
	@XmlAttribute(name = "provide_xlsx_export")
	protected Boolean provide_Xlsx_Export;
	@XmlAttribute(name = "show_filter_control")
	protected Boolean show_Filter_Control;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isProvide_Csv_Export() {
		// The null test must come first: && stops there, so a null Boolean is never unboxed into a
		// NullPointerException.
		return provide_Csv_Export != null && provide_Csv_Export;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isProvide_Stat_Func() {
		return provide_Stat_Func != null && provide_Stat_Func;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isProvide_Xlsx_Export() {
		return provide_Xlsx_Export != null && provide_Xlsx_Export;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Filter_Control() {
		return show_Filter_Control != null && show_Filter_Control;
	}
}
