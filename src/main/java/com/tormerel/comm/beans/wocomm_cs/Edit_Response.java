/*
 * Shared response body for edit operations: a success flag, two geometry-editing switches, and
 * optional GET_GUICOMPONENT and EXTERNAL_APP child elements written in that order. Subclasses such
 * as EXPLODE_MP_FEATURE_Client and Edit_Response_Copy_From inherit all of it. Only success has a
 * reader, isSuccess.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_response", propOrder = {"get_GUICOMPONENT", "external_App"})
public class Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GET_GUICOMPONENT")
	protected Get_Guicomponent_Embed get_GUICOMPONENT;
	@XmlAttribute(name = "geometry_editing_default_on")
	protected Boolean geometry_Editing_Default_On;
	@XmlAttribute(name = "geometry_editing_userswitchable")
	protected Boolean geometry_Editing_Userswitchable;
	// Boxed Boolean, so isSuccess returns null when the flag was never set or was absent from the
	// XML. Unboxing that result directly throws a NullPointerException.
	@XmlAttribute(name = "success")
	protected Boolean success;

	// Declared after the attributes but listed second in propOrder, so EXTERNAL_APP is written
	// after GET_GUICOMPONENT.
	@XmlElement(name = "EXTERNAL_APP")
	protected Type_Gui5_External_App external_App;

	public void setGET_GUICOMPONENT(Get_Guicomponent_Embed value) {
		this.get_GUICOMPONENT = value;
	}

	public void setGeometry_Editing_Default_On(Boolean value) {
		this.geometry_Editing_Default_On = value;
	}

	public void setGeometry_Editing_Userswitchable(Boolean value) {
		this.geometry_Editing_Userswitchable = value;
	}

	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}

	public void setExternal_App(Type_Gui5_External_App value) {
		this.external_App = value;
	}
}
