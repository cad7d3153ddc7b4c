package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field_Group;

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
 * The {@code EDIT_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_features_client", propOrder = {"edit_Features", "edit_Field_Groups", "edit_Fields"})
@XmlRootElement(name = "EDIT_FEATURES")
public class EDIT_FEATURES_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "edit_features")
	protected List<Type_Gui5_Edit_Feature> edit_Features;
	@XmlElement(name = "edit_field_groups")
	protected List<Type_Gui5_Edit_Field_Group> edit_Field_Groups;
	@XmlElement(name = "edit_fields")
	protected List<Type_Gui5_Edit_Field> edit_Fields;
	@XmlAttribute(name = "featurecount")
	protected Integer featurecount;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Edit_Feature> getEdit_Features() {
		if (edit_Features == null) {
			edit_Features = new ArrayList<>();
		}
		return this.edit_Features;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Edit_Field_Group> getEdit_Field_Groups() {
		if (edit_Field_Groups == null) {
			edit_Field_Groups = new ArrayList<>();
		}
		return this.edit_Field_Groups;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Edit_Field> getEdit_Fields() {
		if (edit_Fields == null) {
			edit_Fields = new ArrayList<>();
		}
		return this.edit_Fields;
	}

	public void setFeaturecount(Integer value) {
		this.featurecount = value;
	}
}
