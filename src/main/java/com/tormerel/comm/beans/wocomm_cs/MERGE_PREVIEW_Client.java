/*
 * Reports a merge preview in one MERGE_PREVIEW element. It holds the two input features as
 * FEATURE_A and FEATURE_B, the merged GEOMETRY, a list of merge features and a success attribute,
 * and JAXB writes the children in that order straight from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MERGE_PREVIEW} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "merge_preview_client", propOrder = {"feature_A", "feature_B", "merged", "merge_FEATURES"})
@XmlRootElement(name = "MERGE_PREVIEW")
public class MERGE_PREVIEW_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "FEATURE_A")
	protected FEATURE_GEOMETRY feature_A;
	@XmlElement(name = "FEATURE_B")
	protected FEATURE_GEOMETRY feature_B;
	@XmlElement(name = "MERGED")
	protected GEOMETRY merged;
	// No setter exists for this list, so callers fill it through getMERGE_FEATURES. JAXB writes
	// one MERGE_FEATURES element per entry, in list order, and writes nothing for a null or empty
	// list.
	@XmlElement(name = "MERGE_FEATURES")
	protected List<FEATURE_GEOMETRY> merge_FEATURES;
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setFEATURE_A(FEATURE_GEOMETRY value) {
		this.feature_A = value;
	}

	public void setFEATURE_B(FEATURE_GEOMETRY value) {
		this.feature_B = value;
	}

	public void setMERGED(GEOMETRY value) {
		this.merged = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<FEATURE_GEOMETRY> getMERGE_FEATURES() {
		if (merge_FEATURES == null) {
			merge_FEATURES = new ArrayList<>();
		}
		return this.merge_FEATURES;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
