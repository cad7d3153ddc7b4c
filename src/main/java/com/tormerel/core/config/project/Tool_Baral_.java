package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_baral_ complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_baral_", propOrder = { "customtool_LEVEL_IDENTIFY", "customtool_LEVEL_ADVANCED", 
    "customtool_LEVEL_SIMPLE", "customtool_LEVEL_STATIC" })
@XmlSeeAlso({

    // JAXB only knows subclasses listed here, so a tool config extending this class must be added
    // to this list or it cannot be read from or written to XML as this type.
    TOOL_WEB_CODI_SAVE_SKETCH_Config.class,
    TOOL_WEB_CODI_LOAD_SKETCH_Config.class,
    TOOL_WEB_CODI_CALCULATE_LENGTH_Config.class,
    TOOL_WEB_CODI_CALCULATE_AREA_Config.class,
    TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config.class,
    TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config.class,
    TOOL_WEB_CODI_CONSTRUCTION_LINE_Config.class,
    TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config.class,
    TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config.class,
    TOOL_WEB_CODI_CREATE_CIRCLE_Config.class,
    TOOL_WEB_CODI_CREATE_TEXT_Config.class,
    TOOL_WEB_CODI_CREATE_RECTANGLE_Config.class,
    TOOL_WEB_CODI_CREATE_AREA_Config.class,
    TOOL_WEB_CODI_CREATE_LINE_Config.class,
    TOOL_WEB_CODI_CREATE_SYMBOL_Config.class,
    TOOL_WEB_CODI_DESELECT_Config.class,
    TOOL_WEB_CODI_SELECT_Config.class,
    TOOL_WEB_CODI_IDENTIFY_Config.class,
    TOOL_WEB_CODI_OPTIONS_Config.class,
    TOOL_UT_SERVER_PARCELQUERY_Config.class,
    TOOL_UT_SERVER_ADDRESSQUERY_Config.class,
    TOOL_UT_SERVER_NETTRACE_Config.class,
    TOOL_UT_SERVER_OBJECTQUERY_Config.class,
    TOOL_UT_SERVER_OBJECTLISTS_Config.class,
    TOOL_UT_SERVER_OBJECTMGMR_Config.class,
    TOOL_UT_SERVER_EDITMGMR_Config.class,
    TOOL_UT_SERVER_SELECTION_RECTANGLE_Config.class,
    TOOL_UT_SERVER_OBJECTINFO_Config.class
    })
public class Tool_Baral_ extends Tool_Base_Standard implements Serializable
{
	
	// All these config classes share the same serialVersionUID; changing the fields of one breaks
	// Java deserialization of stored instances unless this value is bumped.
	private static final long serialVersionUID = 44441L;
	// Element order in the XML follows propOrder on the class, not the order of these fields;
	// renaming a field means updating propOrder too.
	@XmlElement(name = "CUSTOMTOOL_LEVEL_IDENTIFY")
    protected CUSTOMTOOL_LEVEL_IDENTIFY_Config customtool_LEVEL_IDENTIFY;

    @XmlElement(name = "CUSTOMTOOL_LEVEL_ADVANCED")
    protected CUSTOMTOOL_LEVEL_ADVANCED_Config customtool_LEVEL_ADVANCED;

    // Unlike the other levels, this one uses Customtool_Simple_Level instead of a _Config class.
    @XmlElement(name = "CUSTOMTOOL_LEVEL_SIMPLE")
    protected Customtool_Simple_Level customtool_LEVEL_SIMPLE;
    
    @XmlElement(name = "CUSTOMTOOL_LEVEL_STATIC")
    protected CUSTOMTOOL_LEVEL_STATIC_Config customtool_LEVEL_STATIC;

    // Attributes left out of the XML stay null here; the getters below supply defaults, so code
    // that reads the fields directly sees null, not the default.
    @XmlAttribute(name = "tool_callmode")
    protected Custom_Tool_Callmode_List tool_Callmode;
    @XmlAttribute(name = "unload_callback")
    protected String unload_Callback;
    @XmlAttribute(name = "call_mode")
    protected Externalapp_Call_Mode_List call_Mode;
    @XmlAttribute(name = "externappurl_communication")
    protected String externappurl_Communication;
    @XmlAttribute(name = "provide_usercontext")
    protected Boolean provide_Usercontext;
    @XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
    protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;
    @XmlAttribute(name = "show_in_gui")
    protected Custom_Tool_Client_List show_In_Gui;

    /**
     * Ruft den Wert der customtool_LEVEL_IDENTIFY-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CUSTOMTOOL_LEVEL_IDENTIFY_Config }
     *     
     */
    public CUSTOMTOOL_LEVEL_IDENTIFY_Config getCUSTOMTOOL_LEVEL_IDENTIFY() {
        // Returns null when the element was absent; there is no default for the level elements.
        return customtool_LEVEL_IDENTIFY;
    }

    /**
     * Legt den Wert der customtool_LEVEL_IDENTIFY-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CUSTOMTOOL_LEVEL_IDENTIFY_Config }
     *     
     */
    public void setCUSTOMTOOL_LEVEL_IDENTIFY(CUSTOMTOOL_LEVEL_IDENTIFY_Config value) {
        this.customtool_LEVEL_IDENTIFY = value;
    }

    /**
     * Ruft den Wert der customtool_LEVEL_ADVANCED-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CUSTOMTOOL_LEVEL_ADVANCED_Config }
     *     
     */
    public CUSTOMTOOL_LEVEL_ADVANCED_Config getCUSTOMTOOL_LEVEL_ADVANCED() {
        return customtool_LEVEL_ADVANCED;
    }

    /**
     * Legt den Wert der customtool_LEVEL_ADVANCED-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CUSTOMTOOL_LEVEL_ADVANCED_Config }
     *     
     */
    public void setCUSTOMTOOL_LEVEL_ADVANCED(CUSTOMTOOL_LEVEL_ADVANCED_Config value) {
        this.customtool_LEVEL_ADVANCED = value;
    }

    /**
     * Ruft den Wert der customtool_LEVEL_SIMPLE-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Customtool_Simple_Level }
     *     
     */
    public Customtool_Simple_Level getCUSTOMTOOL_LEVEL_SIMPLE() {
        return customtool_LEVEL_SIMPLE;
    }

    /**
     * Legt den Wert der customtool_LEVEL_SIMPLE-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Customtool_Simple_Level }
     *     
     */
    public void setCUSTOMTOOL_LEVEL_SIMPLE(Customtool_Simple_Level value) {
        this.customtool_LEVEL_SIMPLE = value;
    }

    /**
     * Ruft den Wert der customtool_LEVEL_STATIC-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CUSTOMTOOL_LEVEL_STATIC_Config }
     *     
     */
    public CUSTOMTOOL_LEVEL_STATIC_Config getCUSTOMTOOL_LEVEL_STATIC() {
        return customtool_LEVEL_STATIC;
    }

    /**
     * Legt den Wert der customtool_LEVEL_STATIC-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CUSTOMTOOL_LEVEL_STATIC_Config }
     *     
     */
    public void setCUSTOMTOOL_LEVEL_STATIC(CUSTOMTOOL_LEVEL_STATIC_Config value) {
        this.customtool_LEVEL_STATIC = value;
    }

    /**
     * Ruft den Wert der tool_Callmode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Custom_Tool_Callmode_List }
     *     
     */
    public Custom_Tool_Callmode_List getTool_Callmode() {
        if (tool_Callmode == null) {
            // An absent tool_callmode attribute reads as JAVA_SCRIPT; setting null restores this
            // default.
            return Custom_Tool_Callmode_List.JAVA_SCRIPT;
        } else {
            return tool_Callmode;
        }
    }

    /**
     * Legt den Wert der tool_Callmode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Custom_Tool_Callmode_List }
     *     
     */
    public void setTool_Callmode(Custom_Tool_Callmode_List value) {
        this.tool_Callmode = value;
    }

    /**
     * Ruft den Wert der unload_Callback-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnload_Callback() {
        return unload_Callback;
    }

    /**
     * Legt den Wert der unload_Callback-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnload_Callback(String value) {
        this.unload_Callback = value;
    }

    /**
     * Ruft den Wert der call_Mode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Externalapp_Call_Mode_List }
     *     
     */
    public Externalapp_Call_Mode_List getCall_Mode() {
        if (call_Mode == null) {
            // An absent call_mode attribute reads as HTTP___GET.
            return Externalapp_Call_Mode_List.HTTP___GET;
        } else {
            return call_Mode;
        }
    }

    /**
     * Legt den Wert der call_Mode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Externalapp_Call_Mode_List }
     *     
     */
    public void setCall_Mode(Externalapp_Call_Mode_List value) {
        this.call_Mode = value;
    }

    /**
     * Ruft den Wert der externappurl_Communication-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternappurl_Communication() {
        return externappurl_Communication;
    }

    /**
     * Legt den Wert der externappurl_Communication-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternappurl_Communication(String value) {
        this.externappurl_Communication = value;
    }

    /**
     * Ruft den Wert der provide_Usercontext-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProvide_Usercontext() {
        if (provide_Usercontext == null) {
            // Absent means false, so the user context is only provided when the attribute is
            // explicitly true.
            return false;
        } else {
            return provide_Usercontext;
        }
    }

    /**
     * Legt den Wert der provide_Usercontext-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProvide_Usercontext(Boolean value) {
        this.provide_Usercontext = value;
    }

    /**
     * Ruft den Wert der provide_Usercontext_As_Authorization_Basic_Header_Field-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProvide_Usercontext_As_Authorization_Basic_Header_Field() {
        if (provide_Usercontext_As_Authorization_Basic_Header_Field == null) {
            // Absent means false; this flag is independent of provide_usercontext as far as this
            // class goes.
            return false;
        } else {
            return provide_Usercontext_As_Authorization_Basic_Header_Field;
        }
    }

    /**
     * Legt den Wert der provide_Usercontext_As_Authorization_Basic_Header_Field-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProvide_Usercontext_As_Authorization_Basic_Header_Field(Boolean value) {
        this.provide_Usercontext_As_Authorization_Basic_Header_Field = value;
    }

    /**
     * Ruft den Wert der show_In_Gui-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Custom_Tool_Client_List }
     *     
     */
    public Custom_Tool_Client_List getShow_In_Gui() {
        if (show_In_Gui == null) {
            // An absent show_in_gui attribute reads as DESKTOP___CLIENTS___ONLY.
            return Custom_Tool_Client_List.DESKTOP___CLIENTS___ONLY;
        } else {
            return show_In_Gui;
        }
    }

    /**
     * Legt den Wert der show_In_Gui-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Custom_Tool_Client_List }
     *     
     */
    public void setShow_In_Gui(Custom_Tool_Client_List value) {
        this.show_In_Gui = value;
    }

}
