/*
 * Holds the settings of one external module, bound by JAXB from an EXTERNAL_MODULE element: two
 * optional display-mode children, a name child, and attributes such as the module URL, call mode,
 * size, position and several flags. Getters for optional attributes turn a missing value into a
 * default: false for flags, HTTP___GET for the call mode, zero for width and height, and "0 0" for
 * coords. Setters store exactly what they are given, so passing null brings the default back on
 * the next read. Binding goes through the fields, not the getters, so marshalling writes only
 * values that were really set and never these defaults.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the output order of the three child elements: popup mode, iframe mode, then
 * the name; attributes are not part of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "display_MODE_POPUP", "display_MODE_IFRAME", "externappname" })
@XmlRootElement(name = "EXTERNAL_MODULE")
public class EXTERNAL_MODULE_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	@XmlElement(name = "DISPLAY_MODE_POPUP")
	protected Display_Mode_Popup display_MODE_POPUP;
	@XmlElement(name = "DISPLAY_MODE_IFRAME")
	protected Display_Mode_Iframe display_MODE_IFRAME;
	// Has no @XmlElement, so with field access JAXB binds it under the field name, externappname.
	protected Externappname_Config externappname;
	// Marked required, yet getModule_Url applies no default and returns null when the value is
	// missing.
	@XmlAttribute(name = "module_url", required = true)
	protected String module_Url;
	@XmlAttribute(name = "call_mode")
	protected Externalapp_Call_Mode_List call_Mode;
	@XmlAttribute(name = "unload_callback")
	protected String unload_Callback;
	@XmlAttribute(name = "provide_usercontext")
	protected Boolean provide_Usercontext;
	@XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
	protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;
	@XmlAttribute(name = "provide_wo_user_token")
	protected Boolean provide_Wo_User_Token;
	@XmlAttribute(name = "removable")
	protected Boolean removable;
	@XmlAttribute(name = "dockable")
	protected Boolean dockable;
	@XmlAttribute(name = "display_only_once")
	protected Boolean display_Only_Once;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "use_in_flex_client")
	protected Boolean use_In_Flex_Client;
	// Kept as BigInteger objects so that an absent width or height stays null here and is reported
	// as zero by the getter.
	@XmlAttribute(name = "width")
	protected BigInteger width;
	@XmlAttribute(name = "height")
	protected BigInteger height;
	@XmlAttribute(name = "coords")
	protected String coords;
	@XmlAttribute(name = "add_client_param")
	protected Boolean add_Client_Param;
	@XmlAttribute(name = "add_language_param")
	protected Boolean add_Language_Param;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Display_Mode_Popup getDISPLAY_MODE_POPUP() {
		return display_MODE_POPUP;
	}

	public void setDISPLAY_MODE_POPUP(Display_Mode_Popup value) {
		this.display_MODE_POPUP = value;
	}

	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME() {
		return display_MODE_IFRAME;
	}

	public void setDISPLAY_MODE_IFRAME(Display_Mode_Iframe value) {
		this.display_MODE_IFRAME = value;
	}

	public Externappname_Config getExternappname() {
		return externappname;
	}

	public void setExternappname(Externappname_Config value) {
		this.externappname = value;
	}

	public String getModule_Url() {
		return module_Url;
	}

	public void setModule_Url(String value) {
		this.module_Url = value;
	}

	// Falls back to HTTP___GET when no call mode was read or set; the field stays null, so the
	// fallback is not written back to XML.
	public Externalapp_Call_Mode_List getCall_Mode() {
		if (call_Mode == null) {
			return Externalapp_Call_Mode_List.HTTP___GET;
		}
		return call_Mode;
	}

	public void setCall_Mode(Externalapp_Call_Mode_List value) {
		this.call_Mode = value;
	}

	public String getUnload_Callback() {
		return unload_Callback;
	}

	public void setUnload_Callback(String value) {
		this.unload_Callback = value;
	}

	// Unboxes the nullable flag and treats absent as false; every is-getter of this class follows
	// the same pattern.
	public boolean isProvide_Usercontext() {
		if (provide_Usercontext == null) {
			return false;
		} else {
			return provide_Usercontext;
		}
	}

	public void setProvide_Usercontext(Boolean value) {
		this.provide_Usercontext = value;
	}

	public boolean isProvide_Usercontext_As_Authorization_Basic_Header_Field() {
		if (provide_Usercontext_As_Authorization_Basic_Header_Field == null) {
			return false;
		} else {
			return provide_Usercontext_As_Authorization_Basic_Header_Field;
		}
	}

	public void setProvide_Usercontext_As_Authorization_Basic_Header_Field(Boolean value) {
		this.provide_Usercontext_As_Authorization_Basic_Header_Field = value;
	}

	public boolean isProvide_Wo_User_Token() {
		if (provide_Wo_User_Token == null) {
			return false;
		} else {
			return provide_Wo_User_Token;
		}
	}

	public void setProvide_Wo_User_Token(Boolean value) {
		this.provide_Wo_User_Token = value;
	}

	public boolean isRemovable() {
		if (removable == null) {
			return false;
		} else {
			return removable;
		}
	}

	public void setRemovable(Boolean value) {
		this.removable = value;
	}

	public boolean isDockable() {
		if (dockable == null) {
			return false;
		} else {
			return dockable;
		}
	}

	public void setDockable(Boolean value) {
		this.dockable = value;
	}

	public boolean isDisplay_Only_Once() {
		if (display_Only_Once == null) {
			return false;
		} else {
			return display_Only_Once;
		}
	}

	public void setDisplay_Only_Once(Boolean value) {
		this.display_Only_Once = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public boolean isUse_In_Flex_Client() {
		if (use_In_Flex_Client == null) {
			return false;
		} else {
			return use_In_Flex_Client;
		}
	}

	public void setUse_In_Flex_Client(Boolean value) {
		this.use_In_Flex_Client = value;
	}

	// Builds a new BigInteger zero on each call while width is unset, so callers get equal but
	// distinct objects each time.
	public BigInteger getWidth() {
		if (width == null) {
			return new BigInteger("0");
		} else {
			return width;
		}
	}

	public void setWidth(BigInteger value) {
		this.width = value;
	}

	public BigInteger getHeight() {
		if (height == null) {
			return new BigInteger("0");
		} else {
			return height;
		}
	}

	public void setHeight(BigInteger value) {
		this.height = value;
	}

	// Returns the literal "0 0" when coords are unset; a stored string is passed on as is, without
	// parsing or checking its format.
	public String getCoords() {
		if (coords == null) {
			return "0 0";
		} else {
			return coords;
		}
	}

	public void setCoords(String value) {
		this.coords = value;
	}

	public boolean isAdd_Client_Param() {
		if (add_Client_Param == null) {
			return false;
		} else {
			return add_Client_Param;
		}
	}

	public void setAdd_Client_Param(Boolean value) {
		this.add_Client_Param = value;
	}

	public boolean isAdd_Language_Param() {
		if (add_Language_Param == null) {
			return false;
		} else {
			return add_Language_Param;
		}
	}

	public void setAdd_Language_Param(Boolean value) {
		this.add_Language_Param = value;
	}

	// RowID gets no default, so callers must handle null when the attribute was absent.
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
