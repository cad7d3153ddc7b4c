/*
 * Adds featureid and featureid_merge attributes on top of the selection and editaction that
 * Edit_Request supplies, each with a getter and setter pair.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty propOrder leaves element order unspecified; since this class declares only attributes,
 * the empty list changes nothing for its own content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_merge_feature_base", propOrder = {})
public class Edit_Merge_Feature_Base extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "featureid_merge")
	protected String featureid_Merge;

	public String getFeatureid() {
		return featureid;
	}

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public String getFeatureid_Merge() {
		return featureid_Merge;
	}

	public void setFeatureid_Merge(String value) {
		this.featureid_Merge = value;
	}

}
