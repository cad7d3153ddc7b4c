/*
 * Holds the XML-bound settings of a custom tool that calls an external web application, mapped by
 * JAXB directly onto its fields. The settings are six child elements, for the per-level
 * configurations and the tool name, plus attributes for the target URL, call mode, user-context
 * flags, icons and visibility. Because the access type is FIELD, unmarshalling fills the raw
 * fields and marshalling reads them back, so an attribute that was absent stays null and is
 * written out as absent. Several getters put a default over that null, so code that reads through
 * them sees a value even when the XML carries none.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With FIELD access, JAXB binds the non-static fields, so each propOrder entry must match a
 * declared field name exactly. Marshalling writes the child elements in this order: sketch through
 * static first, then custom_tool_name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_integration_customtool_", propOrder = {
    "customtool_LEVEL_SKETCH",
    "customtool_LEVEL_IDENTIFY",
    "customtool_LEVEL_ADVANCED",
    "customtool_LEVEL_SIMPLE",
    "customtool_LEVEL_STATIC",
    "custom_Tool_Name"
})
public class Tool_Web_Integration_Customtool_
  extends Tool_Base_Standard
  implements Serializable
{
  // Uses the same value as the sibling configuration classes; changing it stops previously
  // serialized instances from deserializing.
  private final static long serialVersionUID = 44441L;
  @XmlElement(name = "CUSTOMTOOL_LEVEL_SKETCH")
  protected CUSTOMTOOL_LEVEL_SKETCH_Config customtool_LEVEL_SKETCH;
  @XmlElement(name = "CUSTOMTOOL_LEVEL_IDENTIFY")
  protected CUSTOMTOOL_LEVEL_IDENTIFY_Config customtool_LEVEL_IDENTIFY;
  @XmlElement(name = "CUSTOMTOOL_LEVEL_ADVANCED")
  protected CUSTOMTOOL_LEVEL_ADVANCED_Config customtool_LEVEL_ADVANCED;
  @XmlElement(name = "CUSTOMTOOL_LEVEL_SIMPLE")
  protected Customtool_Simple_Level customtool_LEVEL_SIMPLE;
  @XmlElement(name = "CUSTOMTOOL_LEVEL_STATIC")
  protected CUSTOMTOOL_LEVEL_STATIC_Config customtool_LEVEL_STATIC;
  // The getter does not enforce this required flag and returns null if the element was absent or
  // never set.
  @XmlElement(name = "custom_tool_name", required = true)
  protected Custom_Tool_Name_Config custom_Tool_Name;
  @XmlAttribute(name = "tool_callmode")
  protected Custom_Tool_Callmode_List tool_Callmode;
  @XmlAttribute(name = "unload_callback")
  protected String unload_Callback;
  @XmlAttribute(name = "call_mode")
  protected Externalapp_Call_Mode_List call_Mode;
  // As with custom_tool_name, the required flag is not checked here, and getExternappurl may
  // return null.
  @XmlAttribute(name = "externappurl", required = true)
  protected String externappurl;
  @XmlAttribute(name = "externappurl_communication")
  protected String externappurl_Communication;
  @XmlAttribute(name = "provide_usercontext")
  protected Boolean provide_Usercontext;
  @XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
  protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;
  @XmlAttribute(name = "provide_usercontext_associated_login")
  protected Boolean provide_Usercontext_Associated_Login;
  @XmlAttribute(name = "provide_wo_user_token")
  protected Boolean provide_Wo_User_Token;
  @XmlAttribute(name = "provide_snapgui")
  protected Boolean provide_Snapgui;
  @XmlAttribute(name = "javascript_function")
  protected String javascript_Function;
  @XmlAttribute(name = "tool_icon")
  protected String tool_Icon;
  @XmlAttribute(name = "tool_icon_mobile")
  protected String tool_Icon_Mobile;
  @XmlAttribute(name = "tool_icon_flex")
  protected String tool_Icon_Flex;
  @XmlAttribute(name = "extcallid")
  protected String extcallid;
  @XmlAttribute(name = "um_acc_flag_id")
  protected String um_Acc_Flag_Id;
  @XmlAttribute(name = "show_in_toolbar")
  protected Boolean show_In_Toolbar;
  @XmlAttribute(name = "show_in_gui")
  protected Custom_Tool_Client_List show_In_Gui;
  // The attribute is declared as anySimpleType and converted by AnySimpleTypeAdapter, so the
  // runtime type of the stored Object is whatever that adapter produces; no default is supplied.
  @XmlAttribute(name = "ref_repmodel")
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object ref_Repmodel;
  
  
  public CUSTOMTOOL_LEVEL_SKETCH_Config getCUSTOMTOOL_LEVEL_SKETCH()
  {
    return customtool_LEVEL_SKETCH;
  }
  
  public void setCUSTOMTOOL_LEVEL_SKETCH(CUSTOMTOOL_LEVEL_SKETCH_Config customtool_LEVEL_SKETCH)
  {
    this.customtool_LEVEL_SKETCH = customtool_LEVEL_SKETCH;
  }
  
  public CUSTOMTOOL_LEVEL_IDENTIFY_Config getCUSTOMTOOL_LEVEL_IDENTIFY()
  {
    return customtool_LEVEL_IDENTIFY;
  }
  
  public void setCUSTOMTOOL_LEVEL_IDENTIFY(CUSTOMTOOL_LEVEL_IDENTIFY_Config customtool_LEVEL_IDENTIFY)
  {
    this.customtool_LEVEL_IDENTIFY = customtool_LEVEL_IDENTIFY;
  }
  
  public CUSTOMTOOL_LEVEL_ADVANCED_Config getCUSTOMTOOL_LEVEL_ADVANCED()
  {
    return customtool_LEVEL_ADVANCED;
  }
  
  public void setCUSTOMTOOL_LEVEL_ADVANCED(CUSTOMTOOL_LEVEL_ADVANCED_Config customtool_LEVEL_ADVANCED)
  {
    this.customtool_LEVEL_ADVANCED = customtool_LEVEL_ADVANCED;
  }
  
  public Customtool_Simple_Level getCUSTOMTOOL_LEVEL_SIMPLE()
  {
    return customtool_LEVEL_SIMPLE;
  }
  
  public void setCUSTOMTOOL_LEVEL_SIMPLE(Customtool_Simple_Level customtool_LEVEL_SIMPLE)
  {
    this.customtool_LEVEL_SIMPLE = customtool_LEVEL_SIMPLE;
  }
  
  public CUSTOMTOOL_LEVEL_STATIC_Config getCUSTOMTOOL_LEVEL_STATIC()
  {
    return customtool_LEVEL_STATIC;
  }
  
  public void setCUSTOMTOOL_LEVEL_STATIC(CUSTOMTOOL_LEVEL_STATIC_Config customtool_LEVEL_STATIC)
  {
    this.customtool_LEVEL_STATIC = customtool_LEVEL_STATIC;
  }
  
  public Custom_Tool_Name_Config getCustom_Tool_Name()
  {
    return custom_Tool_Name;
  }
  
  public void setCustom_Tool_Name(Custom_Tool_Name_Config custom_Tool_Name)
  {
    this.custom_Tool_Name = custom_Tool_Name;
  }
  
  // Falls back to JAVA_SCRIPT when the tool_callmode attribute is absent or was set to null. The
  // field itself stays null, so a marshalled copy still omits the attribute.
  public Custom_Tool_Callmode_List getTool_Callmode()
  {
    if (tool_Callmode == null) {
      return Custom_Tool_Callmode_List.JAVA_SCRIPT;
    }
    return tool_Callmode;
  }
  
  // Passing null does not pin a mode; the getter reports JAVA_SCRIPT again.
  public void setTool_Callmode(Custom_Tool_Callmode_List tool_Callmode)
  {
    this.tool_Callmode = tool_Callmode;
  }
  
  public String getUnload_Callback()
  {
    return unload_Callback;
  }
  
  public void setUnload_Callback(String unload_Callback)
  {
    this.unload_Callback = unload_Callback;
  }
  
  // Follows the same fallback pattern as getTool_Callmode, giving HTTP___GET when call_mode is
  // missing.
  public Externalapp_Call_Mode_List getCall_Mode()
  {
    if (call_Mode == null) {
      return Externalapp_Call_Mode_List.HTTP___GET;
    }
    return call_Mode;
  }
  
  public void setCall_Mode(Externalapp_Call_Mode_List call_Mode)
  {
    this.call_Mode = call_Mode;
  }
  
  public String getExternappurl()
  {
    return externappurl;
  }
  
  public void setExternappurl(String externappurl)
  {
    this.externappurl = externappurl;
  }
  
  public String getExternappurl_Communication()
  {
    return externappurl_Communication;
  }
  
  public void setExternappurl_Communication(String externappurl_Communication)
  {
    this.externappurl_Communication = externappurl_Communication;
  }
  
  // Unboxes the optional attribute and treats absent as false. The four provide_* getters below
  // follow the same rule, so only an explicit true, from the XML or a setter, turns a flag on.
  public boolean isProvide_Usercontext()
  {
    if (provide_Usercontext == null) {
      return false;
    }
    return provide_Usercontext.booleanValue();
  }
  
  // Takes a Boolean rather than a boolean so that null can restore the absent state, which the
  // getter reads as false.
  public void setProvide_Usercontext(Boolean provide_Usercontext)
  {
    this.provide_Usercontext = provide_Usercontext;
  }
  
  public boolean isProvide_Usercontext_As_Authorization_Basic_Header_Field()
  {
    if (provide_Usercontext_As_Authorization_Basic_Header_Field == null) {
      return false;
    }
    return provide_Usercontext_As_Authorization_Basic_Header_Field.booleanValue();
  }
  
  public void setProvide_Usercontext_As_Authorization_Basic_Header_Field(Boolean provide_Usercontext_As_Authorization_Basic_Header_Field)
  {
    this.provide_Usercontext_As_Authorization_Basic_Header_Field = provide_Usercontext_As_Authorization_Basic_Header_Field;
  }
  
  public boolean isProvide_Usercontext_Associated_Login()
  {
    if (provide_Usercontext_Associated_Login == null) {
      return false;
    }
    return provide_Usercontext_Associated_Login.booleanValue();
  }
  
  public void setProvide_Usercontext_Associated_Login(Boolean provide_Usercontext_Associated_Login)
  {
    this.provide_Usercontext_Associated_Login = provide_Usercontext_Associated_Login;
  }
  
  public boolean isProvide_Wo_User_Token()
  {
    if (provide_Wo_User_Token == null) {
      return false;
    }
    return provide_Wo_User_Token.booleanValue();
  }
  
  public void setProvide_Wo_User_Token(Boolean provide_Wo_User_Token)
  {
    this.provide_Wo_User_Token = provide_Wo_User_Token;
  }
  
  public boolean isProvide_Snapgui()
  {
    if (provide_Snapgui == null) {
      return false;
    }
    return provide_Snapgui.booleanValue();
  }
  
  public void setProvide_Snapgui(Boolean provide_Snapgui)
  {
    this.provide_Snapgui = provide_Snapgui;
  }
  
  // Returns "callFromWO" when no function name is configured. An empty string is returned
  // unchanged, because only null triggers the fallback.
  public String getJavascript_Function()
  {
    if (javascript_Function == null) {
      return "callFromWO";
    }
    return javascript_Function;
  }
  
  public void setJavascript_Function(String javascript_Function)
  {
    this.javascript_Function = javascript_Function;
  }
  
  // A missing icon falls back to the default image under pub/images; the mobile getter below uses
  // the parallel mobile path the same way.
  public String getTool_Icon()
  {
    if (tool_Icon == null) {
      return "pub/images/customtool_default.png";
    }
    return tool_Icon;
  }
  
  public void setTool_Icon(String tool_Icon)
  {
    this.tool_Icon = tool_Icon;
  }
  
  public String getTool_Icon_Mobile()
  {
    if (tool_Icon_Mobile == null) {
      return "pub/images/mobile/customtool_default.png";
    }
    return tool_Icon_Mobile;
  }
  
  public void setTool_Icon_Mobile(String tool_Icon_Mobile)
  {
    this.tool_Icon_Mobile = tool_Icon_Mobile;
  }
  
  // Unlike the other two icon getters, this one has no fallback and may return null.
  public String getTool_Icon_Flex()
  {
    return tool_Icon_Flex;
  }
  
  public void setTool_Icon_Flex(String tool_Icon_Flex)
  {
    this.tool_Icon_Flex = tool_Icon_Flex;
  }
  
  public String getExtcallid()
  {
    return extcallid;
  }
  
  public void setExtcallid(String extcallid)
  {
    this.extcallid = extcallid;
  }
  
  public String getUm_Acc_Flag_Id()
  {
    return um_Acc_Flag_Id;
  }
  
  public void setUm_Acc_Flag_Id(String um_Acc_Flag_Id)
  {
    this.um_Acc_Flag_Id = um_Acc_Flag_Id;
  }
  
  // This is the one flag here whose default is true: a tool without show_in_toolbar appears in the
  // toolbar, and only an explicit false hides it.
  public boolean isShow_In_Toolbar()
  {
    if (show_In_Toolbar == null) {
      return true;
    }
    return show_In_Toolbar.booleanValue();
  }
  
  public void setShow_In_Toolbar(Boolean show_In_Toolbar)
  {
    this.show_In_Toolbar = show_In_Toolbar;
  }
  
  // An absent show_in_gui reads as ALL___CLIENTS, so a tool is shown in every client unless the
  // attribute narrows it.
  public Custom_Tool_Client_List getShow_In_Gui()
  {
    if (show_In_Gui == null) {
      return Custom_Tool_Client_List.ALL___CLIENTS;
    }
    return show_In_Gui;
  }
  
  public void setShow_In_Gui(Custom_Tool_Client_List show_In_Gui)
  {
    this.show_In_Gui = show_In_Gui;
  }
  
  public Object getRef_Repmodel()
  {
    return ref_Repmodel;
  }
  
  public void setRef_Repmodel(Object ref_Repmodel)
  {
    this.ref_Repmodel = ref_Repmodel;
  }
}
