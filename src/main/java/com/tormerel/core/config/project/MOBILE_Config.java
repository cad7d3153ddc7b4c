/*
 * Binds the MOBILE XML element to a Java object through JAXB, carrying every setting as an
 * attribute that is read or written directly on the fields. Each boxed field stays null when its
 * attribute is absent, and every getter except the RowID one turns that null into a fixed default.
 * Numbers become new BigInteger values and flags become primitive booleans. Most flags default to
 * false, but geolocation_remove_onerror, has_microphone, zoom_to_result and show_lockscreen
 * default to true, and feature_click_option falls back to FEATURE___DETAILS. Getters and setters
 * touch only their own field, so no call order matters.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB writes only what the fields hold, so defaults supplied by the getters
 * never appear in marshalled XML and a setting left null is simply omitted. No propOrder is given
 * because there are no child elements, and attribute order carries no meaning in XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MOBILE")
public class MOBILE_Config extends ProjectConfigParameter implements Serializable{

	/**
	 * Changing this value breaks deserialization of instances serialized under the current value.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * The width and height limits are unbounded integers, and both getters fall back to 490 when
	 * unset.
	 */
	@XmlAttribute(name = "width_limit")
	protected BigInteger 	width_Limit;
	@XmlAttribute(name = "height_limit")
	protected BigInteger 	height_Limit;
	/**
	 * Flag fields are boxed Boolean so that an absent attribute can be told apart from an explicit
	 * false.
	 */
	@XmlAttribute(name = "mark_center")
	protected Boolean mark_Center;
	@XmlAttribute(name = "show_scale_small")
	protected Boolean  show_Scale_Small;
	@XmlAttribute(name = "tile_fadein_time")
	protected BigInteger tile_Fadein_Time;
	@XmlAttribute(name = "btn_flicker_delay")
	protected BigInteger btn_Flicker_Delay;
	@XmlAttribute(name = "geolocation_remove_onerror")
	protected Boolean geolocation_Remove_Onerror;
	@XmlAttribute(name = "geolocation_display_time")
	protected BigInteger geolocation_Display_Time;
	@XmlAttribute(name = "userinfo_time")
	protected BigInteger userinfo_Time;
	@XmlAttribute(name = "redlining_form_hotspot")
	protected Boolean redlining_Form_Hotspot;
	@XmlAttribute(name = "persist_client_state")
	protected Boolean persist_Client_State;
	@XmlAttribute(name = "ui_queries_width")
	protected BigInteger ui_Queries_Width;
	@XmlAttribute(name = "query_suggestions_delay")
	protected BigInteger query_Suggestions_Delay;
	@XmlAttribute(name = "show_infobar")
	protected Boolean show_Infobar;
	@XmlAttribute(name = "single_hit_show_map")
	protected Boolean single_Hit_Show_Map;
	@XmlAttribute(name = "show_layer_selection")
	protected Boolean show_Layer_Selection;
	@XmlAttribute(name = "img_width_tab")
	protected BigInteger img_Width_Tab;
	@XmlAttribute(name = "img_height_tab")
	protected BigInteger img_Height_Tab;
	@XmlAttribute(name = "img_width_phone")
	protected BigInteger img_Width_Phone;
	@XmlAttribute(name = "img_height_phone")
	protected BigInteger img_Height_Phone;
	@XmlAttribute(name = "use_ios_webapp")
	protected Boolean use_Ios_Webapp;
	@XmlAttribute(name = "has_microphone")
	protected Boolean has_Microphone;
	@XmlAttribute(name = "use_identify_ontouch")
	protected Boolean use_Identify_Ontouch;
	@XmlAttribute(name = "persistent_identify_ontouch")
	protected Boolean persistent_Identify_Ontouch;
	@XmlAttribute(name = "zoom_to_result")
	protected Boolean zoom_To_Result;
	@XmlAttribute(name = "feature_click_option")
	protected Mobile_Feature_Click_List feature_Click_Option;
	/**
	 * Being static and final, LIC holds the same value for every instance, and no setter can
	 * change it.
	 */
	@XmlAttribute(name="lic")
	public static final String LIC = "WebOffice mobile";
	/**
	 * RowID has no fallback in its getter and may be returned as null.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	@XmlAttribute(name = "use_crosshair")
	protected Boolean use_Crosshair;
	@XmlAttribute(name = "show_lockscreen")
	protected Boolean show_Lockscreen;
	@XmlAttribute(name = "lockscreen_min_height")
	protected BigInteger lockscreen_Min_Height;
	@XmlAttribute(name = "show_dock_button")
	protected Boolean show_Dock_Button;
	@XmlAttribute(name = "show_extapp_button_in_layerresult")
	protected Boolean show_Extapp_Button_In_Layerresult;
	@XmlAttribute(name = "open_newtab")
	protected Boolean open_Newtab;
	@XmlAttribute(name = "toc_flex_show")
	protected Boolean toc_Flex_Show;

	/**
	 * Returns 490 when width_Limit is null. For example, a MOBILE element without width_limit
	 * yields 490, while width_limit="600" yields 600.
	 */
	public BigInteger getWidth_Limit() {
		if (this.width_Limit == null) {
			return new BigInteger("490");
		} else {
			return width_Limit;
		}
	}
	
	public void setWidth_Limit(BigInteger width_Limit) {
		this.width_Limit = width_Limit;
	}
	
	public BigInteger getHeight_Limit() {
		if (this.height_Limit == null) {
			return new BigInteger("490");
		} else {
			return height_Limit;
		}
	}
	
	public void setHeight_Limit(BigInteger height_Limit) {
		this.height_Limit = height_Limit;
	}
	
	/**
	 * Returns false for a missing attribute. The explicit null check is needed because returning a
	 * null Boolean as a primitive boolean would throw NullPointerException during unboxing.
	 */
	public boolean isMark_Center() {
		if (mark_Center == null) {
			return false;
		}
		return mark_Center;
	}
	
	public void setMark_Center(Boolean mark_Center) {
		this.mark_Center = mark_Center;
	}
	
	public boolean isShow_Scale_Small() {
		if (show_Scale_Small == null) {
			return false;
		} else {
			return show_Scale_Small;
		}
	}
	
	public void setShow_Scale_Small(Boolean show_Scale_Small) {
		this.show_Scale_Small = show_Scale_Small;
	}
	
	/**
	 * Unlike the other numeric getters, this one falls back to zero, so an unset fade-in time and
	 * an explicit 0 give the same result.
	 */
	public BigInteger getTile_Fadein_Time() {
		if (this.tile_Fadein_Time == null) {
			return new BigInteger("0");
		} else {
			return tile_Fadein_Time;
		}
	}
	
	public void setTile_Fadein_Time(BigInteger tile_Fadein_Time) {
		this.tile_Fadein_Time = tile_Fadein_Time;
	}
	
	/**
	 * Falls back to 750 when no delay was configured.
	 */
	public BigInteger getBtn_Flicker_Delay() {
		if (this.btn_Flicker_Delay == null) {
			return new BigInteger("750");
		} else {			
			return btn_Flicker_Delay;
		}
	}
	
	public void setBtn_Flicker_Delay(BigInteger btn_Flicker_Delay) {
		this.btn_Flicker_Delay = btn_Flicker_Delay;
	}
	
	/**
	 * Defaults to true, so callers see this flag enabled unless the XML sets
	 * geolocation_remove_onerror to false explicitly.
	 */
	public boolean isGeolocation_Remove_Onerror() {
		if (geolocation_Remove_Onerror == null) {
			return true;
		} else {			
			return geolocation_Remove_Onerror;
		}
	}
	
	public void setGeolocation_Remove_Onerror(Boolean geolocation_Remove_Onerror) {
		this.geolocation_Remove_Onerror = geolocation_Remove_Onerror;
	}
	
	/**
	 * Yields 10000 when unset. Any stored value, including zero or a negative number, is returned
	 * unchanged because no range check is made.
	 */
	public BigInteger getGeolocation_Display_Time() {
		if (this.geolocation_Display_Time == null) {
			return new BigInteger("10000");
		} else {			
			return geolocation_Display_Time;	
		}		
	}
	
	public void setGeolocation_Display_Time(BigInteger geolocation_Display_Time) {
		this.geolocation_Display_Time = geolocation_Display_Time;
	}
	
	public BigInteger getUserinfo_Time() {
		if (this.userinfo_Time == null) {
			return new BigInteger("2000");
		} else {						
			return userinfo_Time;
		}		
	}
	
	public void setUserinfo_Time(BigInteger userinfo_Time) {
		this.userinfo_Time = userinfo_Time;
	}

	public boolean isRedlining_Form_Hotspot() {
		if (redlining_Form_Hotspot == null) {
			return false;
		} else {							
			return redlining_Form_Hotspot;
		}		
	}
	
	public void setRedlining_Form_Hotspot(Boolean redlining_Form_Hotspot) {
		this.redlining_Form_Hotspot = redlining_Form_Hotspot;
	}

	public boolean isPersist_Client_State() {
		if (persist_Client_State == null) {
			return false;
		} else {									
			return persist_Client_State;
		}		
	}
	
	public void setPersist_Client_State(Boolean persist_Client_State) {
		this.persist_Client_State = persist_Client_State;
	}
	
	/**
	 * Falls back to 90, and the query suggestions delay below falls back to 1000.
	 */
	public BigInteger getUi_Queries_Width() {
		if (this.ui_Queries_Width == null) {
			return new BigInteger("90");
		} else {									
			return ui_Queries_Width;
		}		
	}
	
	public void setUi_Queries_Width(BigInteger ui_Queries_Width) {
		this.ui_Queries_Width = ui_Queries_Width;
	}

	public BigInteger getQuery_Suggestions_Delay() {
		if (this.query_Suggestions_Delay == null) {
			return new BigInteger("1000");
		} else {												
			return query_Suggestions_Delay;	
		}		
	}
	
	public void setQuery_Suggestions_Delay(BigInteger query_Suggestions_Delay) {
		this.query_Suggestions_Delay = query_Suggestions_Delay;
	}	

	public boolean isShow_Infobar() {
		if (show_Infobar == null) {
			return false;
		} else {												
			return show_Infobar;
		}		
	}
	
	public void setShow_Infobar(Boolean show_Infobar) {
		this.show_Infobar = show_Infobar;
	}

	public boolean isSingle_Hit_Show_Map() {
		if (single_Hit_Show_Map == null) {
			return false;
		} else {																	
			return single_Hit_Show_Map;
		}		
	}
	
	public void setSingle_Hit_Show_Map(Boolean single_Hit_Show_Map) {
		this.single_Hit_Show_Map = single_Hit_Show_Map;
	}

	public boolean isShow_Layer_Selection() {
		if (show_Layer_Selection == null) {
			return false;
		} else {															
			return show_Layer_Selection;
		}		
	}
	
	public void setShow_Layer_Selection(Boolean show_Layer_Selection) {
		this.show_Layer_Selection = show_Layer_Selection;
	}

	/**
	 * The four image size getters fall back to 780 by 150 for tab and 450 by 320 for phone. Each
	 * dimension falls back on its own, so setting only img_width_tab gives that width with the
	 * default height of 150.
	 */
	public BigInteger getImg_Width_Tab() {
		if (this.img_Width_Tab == null) {
			return new BigInteger("780");
		} else {																	
			return img_Width_Tab;
		}		
	}
	
	public void setImg_Width_Tab(BigInteger img_Width_Tab) {
		this.img_Width_Tab = img_Width_Tab;
	}

	public BigInteger getImg_Height_Tab() {
		if (this.img_Height_Tab == null) {
			return new BigInteger("150");
		} else {																			
			return img_Height_Tab;
		}		
	}
	
	public void setImg_Height_Tab(BigInteger img_Height_Tab) {
		this.img_Height_Tab = img_Height_Tab;
	}
	
	public BigInteger getImg_Width_Phone() {
		if (this.img_Width_Phone == null) {
			return new BigInteger("450");
		} else {																				
			return img_Width_Phone;
		}		
	}
	
	public void setImg_Width_Phone(BigInteger img_Width_Phone) {
		this.img_Width_Phone = img_Width_Phone;
	}

	public BigInteger getImg_Height_Phone() {
		if (this.img_Height_Phone == null) {
			return new BigInteger("320");
		} else {																					
			return img_Height_Phone;
		}		
	}
	
	public void setImg_Height_Phone(BigInteger img_Height_Phone) {
		this.img_Height_Phone = img_Height_Phone;
	}

	public boolean isUse_Ios_Webapp() {
		if (use_Ios_Webapp == null) {
			return false;
		} else {																						
			return use_Ios_Webapp;
		}		
	}
	
	public void setUse_Ios_Webapp(Boolean use_Ios_Webapp) {
		this.use_Ios_Webapp = use_Ios_Webapp;
	}

	/**
	 * This is one of the few flags that default to true, so an absent has_microphone attribute
	 * reads as enabled.
	 */
	public boolean isHas_Microphone() {
		if (has_Microphone == null) {
			return true;
		} else {																							
			return has_Microphone;
		}		
	}
	
	public void setHas_Microphone(Boolean has_Microphone) {
		this.has_Microphone = has_Microphone;
	}

	public boolean isUse_Identify_Ontouch() {
		if (use_Identify_Ontouch == null) {
			return false;
		} else {																								
			return use_Identify_Ontouch;
		}		
	}
	
	public void setUse_Identify_Ontouch(Boolean use_Identify_Ontouch) {
		this.use_Identify_Ontouch = use_Identify_Ontouch;
	}

	public boolean isPersistent_Identify_Ontouch() {
		if (persistent_Identify_Ontouch == null) {
			return false;
		} else {																								
			return persistent_Identify_Ontouch;
		}		
	}
	
	public void setPersistent_Identify_Ontouch(Boolean persistent_Identify_Ontouch) {
		this.persistent_Identify_Ontouch = persistent_Identify_Ontouch;
	}

	/**
	 * Also defaults to true when zoom_to_result is absent.
	 */
	public boolean isZoom_To_Result() {
		if (zoom_To_Result == null) {
			return true;
		} else {																								
			return zoom_To_Result;
		}		
	}
	
	public void setZoom_To_Result(Boolean zoom_To_Result) {
		this.zoom_To_Result = zoom_To_Result;
	}

	/**
	 * Falls back to FEATURE___DETAILS when feature_click_option is absent, so callers never
	 * receive null here.
	 */
	public Mobile_Feature_Click_List getFeature_Click_Option() {
		if (feature_Click_Option == null) {
			return Mobile_Feature_Click_List.FEATURE___DETAILS;
		} else {																								
			return feature_Click_Option;
		}		
	}
	
	public void setFeature_Click_Option(Mobile_Feature_Click_List feature_Click_Option) {
		this.feature_Click_Option = feature_Click_Option;
	}
	/**
	 * Returns null when no RowID was set, unlike every other getter in this class.
	 */
	public Long getRowID() {
		return rowID;
	}
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
	
	public boolean isUse_Crosshair() {
		if (use_Crosshair == null) {
			return false;
		} else { 
			return use_Crosshair;
		}
	}
	public void setUse_Crosshair(Boolean use_Crosshair) {
		this.use_Crosshair = use_Crosshair;
	}
	
	/**
	 * Defaults to true, and the related minimum height getter below falls back to 400.
	 */
	public boolean isShow_Lockscreen() {
		if (show_Lockscreen == null) {
			return true;
		} else { 
			return show_Lockscreen;
		}
	}
	public void setShow_Lockscreen(Boolean show_Lockscreen) {
		this.show_Lockscreen = show_Lockscreen;
	}
	
	public BigInteger getLockscreen_Min_Height() {
		if (this.lockscreen_Min_Height == null) {
			return new BigInteger("400");
		} else { 
			return lockscreen_Min_Height;
		}
	}
	public void setLockscreen_Min_Height(BigInteger lockscreen_Min_Height) {
		this.lockscreen_Min_Height = lockscreen_Min_Height;
	}
	
	public boolean isShow_Dock_Button() {
		if (show_Dock_Button == null) {
			return false;
		} else { 
			return show_Dock_Button;
		}
	}
	public void setShow_Dock_Button(Boolean show_Dock_Button) {
		this.show_Dock_Button = show_Dock_Button;
	}
	
	/**
	 * Returns false unless show_extapp_button_in_layerresult was explicitly set to true.
	 */
	public boolean isShow_Extapp_Button_In_Layerresult() {
		if (show_Extapp_Button_In_Layerresult  == null) {
			return false;
		} else { 
			return show_Extapp_Button_In_Layerresult ;
		}
	}
	public void setShow_Extapp_Button_In_Layerresult(Boolean show_Extapp_Button_In_Layerresult) {
		this.show_Extapp_Button_In_Layerresult = show_Extapp_Button_In_Layerresult;
	}
	
	public boolean isOpen_Newtab() {
		if (open_Newtab == null) {
			return false;
		} else { 
			return open_Newtab ;
		}
	}
	public void setOpen_Newtab(Boolean open_Newtab) {
		this.open_Newtab = open_Newtab;
	}
	
	/**
	 * Follows the same false-by-default pattern as the other flags: null and false both yield
	 * false.
	 */
	public boolean isToc_Flex_Show() {
		if (toc_Flex_Show == null) {
			return false;
		} else { 
			return toc_Flex_Show ;
		}
	}
	/**
	 * Storing null here resets the flag to its false default rather than recording an explicit
	 * false.
	 */
	public void setToc_Flex_Show(Boolean toc_Flex_Show) {
		this.toc_Flex_Show = toc_Flex_Show;
	}

}
