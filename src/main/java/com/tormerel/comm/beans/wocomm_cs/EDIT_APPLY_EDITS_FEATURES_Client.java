package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_APPLY_EDITS_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_apply_edits_features_client", propOrder = {"edit_CREATE_FEATURES", "edit_DELETE_FEATURES", "edit_EDIT_FEATURES"})
@XmlRootElement(name = "EDIT_APPLY_EDITS_FEATURES")
public class EDIT_APPLY_EDITS_FEATURES_Client extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EDIT_CREATE_FEATURE")
	protected List<EDIT_CREATE_FEATURE_Client> edit_CREATE_FEATURES;
	@XmlElement(name = "EDIT_DELETE_FEATURE")
	protected List<EDIT_DELETE_FEATURE_Client> edit_DELETE_FEATURES;
	@XmlElement(name = "EDIT_EDIT_FEATURE")
	protected List<EDIT_EDIT_FEATURE_Client> edit_EDIT_FEATURES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_CREATE_FEATURE_Client> getEDIT_CREATE_FEATURES() {
		if (edit_CREATE_FEATURES == null) {
			edit_CREATE_FEATURES = new ArrayList<>();
		}
		return this.edit_CREATE_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_DELETE_FEATURE_Client> getEDIT_DELETE_FEATURES() {
		if (edit_DELETE_FEATURES == null) {
			edit_DELETE_FEATURES = new ArrayList<>();
		}
		return this.edit_DELETE_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_EDIT_FEATURE_Client> getEDIT_EDIT_FEATURES() {
		if (edit_EDIT_FEATURES == null) {
			edit_EDIT_FEATURES = new ArrayList<>();
		}
		return this.edit_EDIT_FEATURES;
	}
}
