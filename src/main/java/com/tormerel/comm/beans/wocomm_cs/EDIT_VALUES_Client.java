/*
 * Binds the EDIT_VALUES root element, an Edit_Response with two optional child elements, data then
 * data_core in propOrder order, and fieldid and has_too_many_values attributes. JAXB reads the
 * fields directly, so values set through the setters are written even where no getter exists.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_VALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_values_client", propOrder = {"data", "data_Core"})
@XmlRootElement(name = "EDIT_VALUES")
public class EDIT_VALUES_Client extends Edit_Response implements Serializable {

	// Pinned for serialization compatibility.
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlElement(name = "data_core")
	protected Type_Gui5_Edit_Field data_Core;
	@XmlAttribute(name = "fieldid")
	protected String fieldid;
	// Boxed Boolean so it can be absent: null omits the attribute, whereas a primitive would
	// always write false.
	@XmlAttribute(name = "has_too_many_values")
	protected Boolean has_Too_Many_Values;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setData_Core(Type_Gui5_Edit_Field value) {
		this.data_Core = value;
	}

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String value) {
		this.fieldid = value;
	}

	public void setHas_Too_Many_Values(Boolean value) {
		this.has_Too_Many_Values = value;
	}
}
