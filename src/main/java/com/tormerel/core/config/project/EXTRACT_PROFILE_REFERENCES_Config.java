/*
 * Binds an EXTRACT_PROFILE_REFERENCES element: a list with one entry for each
 * EXTRACT_PROFILE_REFERENCE child, plus a flag attribute and a row id. The list is reached only
 * through its getter and is edited in place.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "extract_PROFILE_REFERENCES" })
@XmlRootElement(name = "EXTRACT_PROFILE_REFERENCES")
public class EXTRACT_PROFILE_REFERENCES_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	// Created eagerly, so a newly built instance already has a list to fill.
	@XmlElement(name = "EXTRACT_PROFILE_REFERENCE")
	protected List<EXTRACT_PROFILE_REFERENCE_Config> extract_PROFILE_REFERENCES = new FixedList<EXTRACT_PROFILE_REFERENCE_Config>();
	@XmlAttribute(name = "use_um_filter")
	protected Boolean use_Um_Filter;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// Replaces a null field with a new list before returning, so callers never get null.
	public List<EXTRACT_PROFILE_REFERENCE_Config> getEXTRACT_PROFILE_REFERENCES() {
		if (extract_PROFILE_REFERENCES == null) {
			extract_PROFILE_REFERENCES = new FixedList<EXTRACT_PROFILE_REFERENCE_Config>();
		}
		return this.extract_PROFILE_REFERENCES;
	}

	// A missing flag reads as false; setting null restores that default.
	public boolean isUse_Um_Filter() {
		if (use_Um_Filter == null) {
			return false;
		} else {
			return use_Um_Filter;
		}
	}

	public void setUse_Um_Filter(Boolean value) {
		this.use_Um_Filter = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
