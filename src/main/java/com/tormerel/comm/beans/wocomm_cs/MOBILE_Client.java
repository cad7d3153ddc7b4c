/*
 * Holds the settings of the MOBILE element as XML attributes, one field per attribute, filled
 * through setters and read by JAXB straight from the fields. Numeric settings are BigInteger and
 * switches are Boolean, so any of them can be null, which stands for an absent attribute; JAXB
 * leaves null attributes out when marshalling. No setter checks its value, and nothing ties one
 * setting to another, so each attribute is written or read on its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MOBILE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mobile_client")
@XmlRootElement(name = "MOBILE")
public class MOBILE_Client implements Serializable {

	/**
	 * Serialization compares this value on deserialization, and a mismatch throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "btn_flicker_delay")
	protected BigInteger btn_Flicker_Delay;
	@XmlAttribute(name = "feature_click_option")
	protected Mobile_Feature_Click feature_Click_Option;
	@XmlAttribute(name = "geolocation_display_time")
	protected BigInteger geolocation_Display_Time;
	/**
	 * xsd:boolean text such as true, false, 1 or 0 maps to this Boolean; null omits the attribute
	 * instead of writing false.
	 */
	@XmlAttribute(name = "geolocation_remove_onerror")
	protected Boolean geolocation_Remove_Onerror;
	@XmlAttribute(name = "has_microphone")
	protected Boolean has_Microphone;
	/**
	 * Phone and tablet sizes live in four separate attributes, each set on its own; nothing here
	 * keeps height and width in proportion.
	 */
	@XmlAttribute(name = "img_height_phone")
	protected BigInteger img_Height_Phone;
	@XmlAttribute(name = "img_height_tab")
	protected BigInteger img_Height_Tab;
	@XmlAttribute(name = "img_width_phone")
	protected BigInteger img_Width_Phone;
	@XmlAttribute(name = "img_width_tab")
	protected BigInteger img_Width_Tab;
	@XmlAttribute(name = "lockscreen_min_height")
	protected BigInteger lockscreen_Min_Height;
	@XmlAttribute(name = "mark_center")
	protected Boolean mark_Center;
	@XmlAttribute(name = "open_newtab")
	protected Boolean open_Newtab;
	@XmlAttribute(name = "persist_client_state")
	protected Boolean persist_Client_State;
	@XmlAttribute(name = "persistent_identify_ontouch")
	protected Boolean persistent_Identify_Ontouch;
	/**
	 * Any integer binds, zero and negative included, since no range is checked.
	 */
	@XmlAttribute(name = "queries_history_length")
	protected BigInteger queries_History_Length;
	@XmlAttribute(name = "query_suggestions_delay")
	protected BigInteger query_Suggestions_Delay;
	@XmlAttribute(name = "redlining_form_hotspot")
	protected Boolean redlining_Form_Hotspot;
	@XmlAttribute(name = "show_dock_button")
	protected Boolean show_Dock_Button;
	@XmlAttribute(name = "show_extapp_button_in_layerresult")
	protected Boolean show_Extapp_Button_In_Layerresult;
	@XmlAttribute(name = "show_layer_selection")
	protected Boolean show_Layer_Selection;
	@XmlAttribute(name = "show_lockscreen")
	protected Boolean show_Lockscreen;
	@XmlAttribute(name = "show_scale_small")
	protected Boolean show_Scale_Small;
	@XmlAttribute(name = "tile_fadein_time")
	protected BigInteger tile_Fadein_Time;
	@XmlAttribute(name = "toc_flex_show")
	protected Boolean toc_Flex_Show;
	@XmlAttribute(name = "ui_queries_width")
	protected BigInteger ui_Queries_Width;
	@XmlAttribute(name = "use_crosshair")
	protected Boolean use_Crosshair;
	@XmlAttribute(name = "use_identify_ontouch")
	protected Boolean use_Identify_Ontouch;
	@XmlAttribute(name = "userinfo_time")
	protected BigInteger userinfo_Time;
	@XmlAttribute(name = "zoom_to_result")
	protected Boolean zoom_To_Result;

	/**
	 * Each setter stores the reference as given, null included; a null value drops that attribute
	 * from the next marshalled output.
	 */
	public void setBtn_Flicker_Delay(BigInteger value) {
		this.btn_Flicker_Delay = value;
	}

	public void setFeature_Click_Option(Mobile_Feature_Click value) {
		this.feature_Click_Option = value;
	}

	public void setGeolocation_Display_Time(BigInteger value) {
		this.geolocation_Display_Time = value;
	}

	public void setGeolocation_Remove_Onerror(Boolean value) {
		this.geolocation_Remove_Onerror = value;
	}

	public void setHas_Microphone(Boolean value) {
		this.has_Microphone = value;
	}

	public void setImg_Height_Phone(BigInteger value) {
		this.img_Height_Phone = value;
	}

	public void setImg_Height_Tab(BigInteger value) {
		this.img_Height_Tab = value;
	}

	public void setImg_Width_Phone(BigInteger value) {
		this.img_Width_Phone = value;
	}

	public void setImg_Width_Tab(BigInteger value) {
		this.img_Width_Tab = value;
	}

	public void setLockscreen_Min_Height(BigInteger value) {
		this.lockscreen_Min_Height = value;
	}

	public void setMark_Center(Boolean value) {
		this.mark_Center = value;
	}

	public void setOpen_Newtab(Boolean value) {
		this.open_Newtab = value;
	}

	public void setPersist_Client_State(Boolean value) {
		this.persist_Client_State = value;
	}

	public void setPersistent_Identify_Ontouch(Boolean value) {
		this.persistent_Identify_Ontouch = value;
	}

	public void setQueries_History_Length(BigInteger value) {
		this.queries_History_Length = value;
	}

	public void setQuery_Suggestions_Delay(BigInteger value) {
		this.query_Suggestions_Delay = value;
	}

	public void setRedlining_Form_Hotspot(Boolean value) {
		this.redlining_Form_Hotspot = value;
	}

	public void setShow_Dock_Button(Boolean value) {
		this.show_Dock_Button = value;
	}

	public void setShow_Extapp_Button_In_Layerresult(Boolean value) {
		this.show_Extapp_Button_In_Layerresult = value;
	}

	public void setShow_Layer_Selection(Boolean value) {
		this.show_Layer_Selection = value;
	}

	public void setShow_Lockscreen(Boolean value) {
		this.show_Lockscreen = value;
	}

	public void setShow_Scale_Small(Boolean value) {
		this.show_Scale_Small = value;
	}

	public void setTile_Fadein_Time(BigInteger value) {
		this.tile_Fadein_Time = value;
	}

	public void setToc_Flex_Show(Boolean value) {
		this.toc_Flex_Show = value;
	}

	public void setUi_Queries_Width(BigInteger value) {
		this.ui_Queries_Width = value;
	}

	public void setUse_Crosshair(Boolean value) {
		this.use_Crosshair = value;
	}

	public void setUse_Identify_Ontouch(Boolean value) {
		this.use_Identify_Ontouch = value;
	}

	public void setUserinfo_Time(BigInteger value) {
		this.userinfo_Time = value;
	}

	public void setZoom_To_Result(Boolean value) {
		this.zoom_To_Result = value;
	}
}
