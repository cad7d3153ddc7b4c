/*
 * JAXB-bound base config for external application entries, mapped from XML attributes by field
 * access, with the subclasses listed in XmlSeeAlso so JAXB can bind them. Several getters
 * substitute defaults when the attribute is absent: popup width 300, popup height 400, buttons
 * shown, a default icon path, and client and language parameters off. Setting a field to null
 * restores its default.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_")
@XmlSeeAlso({EXTERNALAPP_TRACKVIEW_Config.class, EXTERNALAPP_EDITING_Config.class, EXTERNALAPP_PARAMETERIZED_Config.class,
                 EXTERNALAPP_HYPERLINK_Config.class, EXTERNALAPP_STATICLINK_Config.class})
public class Externalapp_ extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Left null when the attribute is absent; getPopupwidth then supplies 300.
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;

	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;

	@XmlAttribute(name = "provide_buttons")
	protected Boolean provide_Buttons;

	@XmlAttribute(name = "extapp_icon")
	protected String extapp_Icon;

	// The mobile and flexjs icons have no default, unlike extapp_Icon, and their getters may
	// return null.
	@XmlAttribute(name = "extapp_icon_mobile")
	protected String extapp_Icon_Mobile;

	@XmlAttribute(name = "extapp_icon_flexjs")
	protected String extapp_Icon_Flexjs;

	@XmlAttribute(name = "um_acc_flag_id")
	protected String um_Acc_Flag_Id;

	@XmlAttribute(name = "add_client_param")
	protected Boolean add_Client_Param;

	@XmlAttribute(name = "add_language_param")
	protected Boolean add_Language_Param;

	// Bound to the RowID attribute; it has no default, so getRowID returns null when the attribute
	// is absent.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// When unset, it builds a new BigInteger of 300 on each call rather than storing it, so the
	// XML still shows no attribute.
	public BigInteger getPopupwidth() {
		if (popupwidth == null) {
			return new BigInteger("300");
		}
		return popupwidth;
	}

	public void setPopupwidth(BigInteger popupwidth) {
		this.popupwidth = popupwidth;
	}

	// Same pattern as the width, defaulting to 400 when the attribute is absent.
	public BigInteger getPopupheight() {
		if (popupheight == null) {
			return new BigInteger("400");
		}
		return popupheight;
	}

	public void setPopupheight(BigInteger popupheight) {
		this.popupheight = popupheight;
	}

	// An absent attribute counts as true, so buttons are provided unless the XML explicitly says
	// false.
	public boolean isProvide_Buttons() {
		if (provide_Buttons == null) {
			return true;
		}
		return provide_Buttons;
	}

	public void setProvide_Buttons(Boolean provide_Buttons) {
		this.provide_Buttons = provide_Buttons;
	}

	// The default icon path applies only to null; an empty string is returned as is.
	public String getExtapp_Icon() {
		if (extapp_Icon == null) {
			return "pub/images/extapp_02.gif";
		}
		return extapp_Icon;
	}

	public void setExtapp_Icon(String extapp_Icon) {
		this.extapp_Icon = extapp_Icon;
	}

	public String getExtapp_Icon_Mobile() {
		return extapp_Icon_Mobile;
	}

	public void setExtapp_Icon_Mobile(String extapp_Icon_Mobile) {
		this.extapp_Icon_Mobile = extapp_Icon_Mobile;
	}

	public String getExtapp_Icon_Flexjs() {
		return extapp_Icon_Flexjs;
	}

	public void setExtapp_Icon_Flexjs(String extapp_Icon_Flexjs) {
		this.extapp_Icon_Flexjs = extapp_Icon_Flexjs;
	}

	public String getUm_Acc_Flag_Id() {
		return um_Acc_Flag_Id;
	}

	public void setUm_Acc_Flag_Id(String um_Acc_Flag_Id) {
		this.um_Acc_Flag_Id = um_Acc_Flag_Id;
	}

	// The Boolean field is unboxed to a primitive boolean, with an absent value read as false.
	public boolean isAdd_Client_Param() {
		if (add_Client_Param == null) {
			return false;
		}
		return add_Client_Param;
	}

	public void setAdd_Client_Param(Boolean add_Client_Param) {
		this.add_Client_Param = add_Client_Param;
	}

	// Same rule as the client parameter: absent means false.
	public boolean isAdd_Language_Param() {
		if (add_Language_Param == null) {
			return false;
		}
		return add_Language_Param;
	}

	public void setAdd_Language_Param(Boolean add_Language_Param) {
		this.add_Language_Param = add_Language_Param;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
