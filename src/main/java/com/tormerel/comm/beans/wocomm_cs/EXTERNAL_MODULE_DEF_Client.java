/*
 * Defines one external module under the EXTERNAL_MODULE_DEF root element, the type that
 * EXTERNAL_MODULES_Client lists. It holds an id, module URL, title, width and height, docking and
 * removal flags, popup and target settings, an unload callback name and a method child element.
 * All thirteen attributes and the element are set through setters that store values unchanged, and
 * JAXB binds the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTERNAL_MODULE_DEF} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "external_module_def_client", propOrder = {"method"})
@XmlRootElement(name = "EXTERNAL_MODULE_DEF")
public class EXTERNAL_MODULE_DEF_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	@XmlAttribute(name = "display_only_once")
	protected Boolean display_Only_Once;
	@XmlAttribute(name = "dockable")
	protected Boolean dockable;
	// BigInteger, paired with width below; null leaves the attribute out rather than writing 0.
	@XmlAttribute(name = "height")
	protected BigInteger height;
	// A plain string; nothing in this class checks it against the other modules in one
	// EXTERNAL_MODULES list.
	@XmlAttribute(name = "id")
	protected String id;
	// The one child element, which is why propOrder lists only method.
	@XmlElement(name = "method")
	protected Enum_Gui5_Externalapp_Method method;
	@XmlAttribute(name = "module_url")
	protected String module_Url;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "provide_usercontext")
	protected Boolean provide_Usercontext;
	@XmlAttribute(name = "removable")
	protected Boolean removable;
	@XmlAttribute(name = "target_out")
	protected String target_Out;
	@XmlAttribute(name = "title")
	protected String title;
	// Stored and written as an opaque string; this class never calls or resolves it.
	@XmlAttribute(name = "unload_callback")
	protected String unload_Callback;
	@XmlAttribute(name = "width")
	protected BigInteger width;

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setDisplay_Only_Once(Boolean value) {
		this.display_Only_Once = value;
	}

	public void setDockable(Boolean value) {
		this.dockable = value;
	}

	public void setHeight(BigInteger value) {
		this.height = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setMethod(Enum_Gui5_Externalapp_Method value) {
		this.method = value;
	}

	public void setModule_Url(String value) {
		this.module_Url = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}

	public void setProvide_Usercontext(Boolean value) {
		this.provide_Usercontext = value;
	}

	public void setRemovable(Boolean value) {
		this.removable = value;
	}

	public void setTarget_Out(String value) {
		this.target_Out = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public void setUnload_Callback(String value) {
		this.unload_Callback = value;
	}

	public void setWidth(BigInteger value) {
		this.width = value;
	}
}
