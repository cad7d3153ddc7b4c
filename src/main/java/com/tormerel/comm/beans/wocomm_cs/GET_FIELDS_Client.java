package com.tormerel.comm.beans.wocomm_cs;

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
 * The {@code GET_FIELDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_fields_client", propOrder = {"edit_Field_Groups", "edit_Fields"})
@XmlRootElement(name = "GET_FIELDS")
public class GET_FIELDS_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "edit_field_groups")
	protected List<Type_Gui5_Edit_Field_Group> edit_Field_Groups;
	@XmlElement(name = "edit_fields")
	protected List<Type_Gui5_Edit_Field> edit_Fields;
	@XmlAttribute(name = "show_edit_templates")
	protected Boolean show_Edit_Templates;
	@XmlAttribute(name = "show_symbol_preview")
	protected Boolean show_Symbol_Preview;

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

	public void setShow_Edit_Templates(Boolean value) {
		this.show_Edit_Templates = value;
	}

	public void setShow_Symbol_Preview(Boolean value) {
		this.show_Symbol_Preview = value;
	}
}
