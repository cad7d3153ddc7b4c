/*
 * Describes an integrated external tool for the TOOL_WEB_INTEGRATION element. Almost every setting
 * is an XML attribute; only two child elements carry content, one arbitrary DOM element and a
 * method element, written in that order per propOrder. JAXB binds the fields directly, so the
 * accessors serve only application code, and only some settings have getters; the rest can be set
 * but not read back through this class. Every field is a reference or wrapper type, so any setting
 * left unset is omitted when marshalled.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import org.w3c.dom.Element;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_WEB_INTEGRATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_integration_client", propOrder = {"any", "method"})
@XmlRootElement(name = "TOOL_WEB_INTEGRATION")
public class TOOL_WEB_INTEGRATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Holds an XML element that no other field maps. As a single Element rather than a list, it
	// carries at most one such element.
	@XmlAnyElement
	protected Element any;
	@XmlAttribute(name = "custom_tool_type")
	protected Custom_Tool_Type custom_Tool_Type;
	// Integer rather than int, so an unset display mode is left out of the XML instead of being
	// written as 0.
	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "extern_appkey")
	protected String extern_Appkey;
	@XmlAttribute(name = "extern_appurl")
	protected String extern_Appurl;
	@XmlAttribute(name = "extern_layerid")
	protected String extern_Layerid;
	@XmlAttribute(name = "externappurl_communication")
	protected String externappurl_Communication;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	@XmlAttribute(name = "intern_appkey")
	protected String intern_Appkey;
	@XmlAttribute(name = "intern_layerid")
	protected String intern_Layerid;
	@XmlAttribute(name = "javascript_function")
	protected String javascript_Function;
	// The only named child element here; every other setting is an attribute. Its enum type limits
	// what can be marshalled to that enum's constants.
	@XmlElement(name = "method")
	protected Enum_Gui5_Externalapp_Method method;
	@XmlAttribute(name = "name")
	protected String name;
	// Popup width and height are BigIntegers, so this class accepts any integer, including zero or
	// negative values, and writes it unchanged.
	@XmlAttribute(name = "popup_height")
	protected BigInteger popup_Height;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "popup_width")
	protected BigInteger popup_Width;
	// The flags use Boolean rather than boolean, giving three states: true, false, and unset,
	// which omits the attribute.
	@XmlAttribute(name = "provide_snapgui")
	protected Boolean provide_Snapgui;
	@XmlAttribute(name = "provide_usercontext")
	protected Boolean provide_Usercontext;
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	// Target, call mode and tool mode are free strings, not enums, so any text is accepted and
	// written as given.
	@XmlAttribute(name = "target_out")
	protected String target_Out;
	@XmlAttribute(name = "tool_callmode")
	protected String tool_Callmode;
	@XmlAttribute(name = "tool_icon")
	protected String tool_Icon;
	@XmlAttribute(name = "tool_mode")
	protected String tool_Mode;
	@XmlAttribute(name = "unload_callback")
	protected String unload_Callback;
	// This is the only flag with a boolean reader, but the field stays a wrapper so that an unset
	// value is still omitted on output.
	@XmlAttribute(name = "use_click_icon")
	protected Boolean use_Click_Icon;

	// Replaces any element set before. The DOM node is stored by reference, so later changes to it
	// show up when the object is marshalled.
	public void setAny(Element value) {
		this.any = value;
	}

	public void setCustom_Tool_Type(Custom_Tool_Type value) {
		this.custom_Tool_Type = value;
	}

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public void setExtern_Appkey(String value) {
		this.extern_Appkey = value;
	}

	public String getExtern_Appurl() {
		return extern_Appurl;
	}

	public void setExtern_Appurl(String value) {
		this.extern_Appurl = value;
	}

	public void setExtern_Layerid(String value) {
		this.extern_Layerid = value;
	}

	public void setExternappurl_Communication(String value) {
		this.externappurl_Communication = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	public String getIntern_Appkey() {
		return intern_Appkey;
	}

	public void setIntern_Appkey(String value) {
		this.intern_Appkey = value;
	}

	public void setIntern_Layerid(String value) {
		this.intern_Layerid = value;
	}

	public String getJavascript_Function() {
		return javascript_Function;
	}

	public void setJavascript_Function(String value) {
		this.javascript_Function = value;
	}

	public Enum_Gui5_Externalapp_Method getMethod() {
		return method;
	}

	public void setMethod(Enum_Gui5_Externalapp_Method value) {
		this.method = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setPopup_Height(BigInteger value) {
		this.popup_Height = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}

	public void setPopup_Width(BigInteger value) {
		this.popup_Width = value;
	}

	public void setProvide_Snapgui(Boolean value) {
		this.provide_Snapgui = value;
	}

	public void setProvide_Usercontext(Boolean value) {
		this.provide_Usercontext = value;
	}

	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}

	public void setTarget_Out(String value) {
		this.target_Out = value;
	}

	public void setTool_Callmode(String value) {
		this.tool_Callmode = value;
	}

	public void setTool_Icon(String value) {
		this.tool_Icon = value;
	}

	public String getTool_Mode() {
		return tool_Mode;
	}

	public void setTool_Mode(String value) {
		this.tool_Mode = value;
	}

	public void setUnload_Callback(String value) {
		this.unload_Callback = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isUse_Click_Icon() {
		// The null test must come first, because unboxing a null Boolean throws
		// NullPointerException; && skips the unboxing when the field is null.
		return use_Click_Icon != null && use_Click_Icon;
	}

	public void setUse_Click_Icon(Boolean value) {
		this.use_Click_Icon = value;
	}
}
