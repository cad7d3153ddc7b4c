package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_merge_feature_base", propOrder = {"selection"})
public class Edit_Merge_Feature_Base extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "featureid_merge")
	protected String featureid_Merge;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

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

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
