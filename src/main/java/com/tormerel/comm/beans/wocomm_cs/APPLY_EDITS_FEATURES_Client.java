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
 * The {@code APPLY_EDITS_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "apply_edits_features_client", propOrder = {"create_FEATURES", "delete_FEATURES", "edit_FEATURES"})
@XmlRootElement(name = "APPLY_EDITS_FEATURES")
public class APPLY_EDITS_FEATURES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CREATE_FEATURE")
	protected List<CREATE_FEATURE_Client> create_FEATURES;
	@XmlElement(name = "DELETE_FEATURE")
	protected List<DELETE_FEATURE_Client> delete_FEATURES;
	@XmlElement(name = "EDIT_FEATURE")
	protected List<EDIT_FEATURE_Client> edit_FEATURES;
	@XmlAttribute(name = "success")
	protected Boolean success;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CREATE_FEATURE_Client> getCREATE_FEATURES() {
		if (create_FEATURES == null) {
			create_FEATURES = new ArrayList<>();
		}
		return this.create_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<DELETE_FEATURE_Client> getDELETE_FEATURES() {
		if (delete_FEATURES == null) {
			delete_FEATURES = new ArrayList<>();
		}
		return this.delete_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_FEATURE_Client> getEDIT_FEATURES() {
		if (edit_FEATURES == null) {
			edit_FEATURES = new ArrayList<>();
		}
		return this.edit_FEATURES;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
