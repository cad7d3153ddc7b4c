package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  JAXB binding of the EXTERNALAPP_EDITING element (type externalapp_editing_).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_editing_", propOrder = {
        "keyset_EDITING_SEPARATED",
        "display_MODE_POPUP",
        "display_MODE_IFRAME",
        "externappname"
})
@XmlRootElement(name = "EXTERNALAPP_EDITING")
public class EXTERNALAPP_EDITING_Config extends Externalapp_  implements Serializable  {
    // All four external-app config classes share this serialVersionUID. Change it only when
    // serialized instances must stop being compatible.
    private static final long serialVersionUID = 44441L;

    // With FIELD access, JAXB binds the fields directly, and propOrder fixes the child element
    // order as KEYSET_EDITING_SEPARATED, DISPLAY_MODE_POPUP, DISPLAY_MODE_IFRAME, externappname.
    // Renaming a field means updating propOrder too, or the JAXB context fails to build.
    @XmlElement(name = "KEYSET_EDITING_SEPARATED")
    protected KEYSET_EDITING_SEPARATED_Config keyset_EDITING_SEPARATED;

    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;

    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;

    // required=true marks the element as mandatory in a generated schema. Plain unmarshalling
    // without schema validation still leaves the field null when the element is absent.
    @XmlElement(required = true)
    protected Externappname_Config externappname;

    @XmlAttribute(name = "externappurl")
    protected String externappurl;

    // The nullable attribute fields below keep null when the attribute is missing, so marshalling
    // omits it again. Their getters supply the defaults instead.
    @XmlAttribute(name = "call_mode")
    protected Externalapp_Call_Mode_List call_Mode;

    @XmlAttribute(name = "do_automatic_call")
    protected Boolean do_Automatic_Call;

    @XmlAttribute(name = "provide_usercontext")
    protected Boolean provide_Usercontext;

    @XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
    protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;

    @XmlAttribute(name = "provide_wo_user_token")
    protected Boolean provide_Wo_User_Token;

    @XmlAttribute(name = "do_call_on_delete")
    protected Boolean do_Call_On_Delete;

    // This is a constant attribute value. Because it is static final, it is never set from the
    // XML, and every instance reports the same value.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";

    /**
     * Ruft den Wert der keySET_EDITING_SEPARATED-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link KEYSET_EDITING_SEPARATED_Config }
     *     
     */
    public KEYSET_EDITING_SEPARATED_Config getKEYSET_EDITING_SEPARATED() {
        return keyset_EDITING_SEPARATED;
    }

    /**
     * Legt den Wert der keySET_EDITING_SEPARATED-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link KEYSET_EDITING_SEPARATED_Config }
     *     
     */
    public void setKEYSET_EDITING_SEPARATED(KEYSET_EDITING_SEPARATED_Config value) {
        this.keyset_EDITING_SEPARATED = value;
    }

    /**
     * Ruft den Wert der display_MODE_POPUP-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Display_Mode_Popup }
     */
    public Display_Mode_Popup getDISPLAY_MODE_POPUP() {
        return display_MODE_POPUP;
    }

    /**
     * Legt den Wert der display_MODE_POPUP-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Display_Mode_Popup }
     */
    public void setDISPLAY_MODE_POPUP(Display_Mode_Popup value) {
        this.display_MODE_POPUP = value;
    }

    /**
     * Ruft den Wert der display_MODE_IFRAME-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Display_Mode_Iframe }
     */
    public Display_Mode_Iframe getDISPLAY_MODE_IFRAME() {
        return display_MODE_IFRAME;
    }

    /**
     * Legt den Wert der display_MODE_IFRAME-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Display_Mode_Iframe }
     */
    public void setDISPLAY_MODE_IFRAME(Display_Mode_Iframe value) {
        this.display_MODE_IFRAME = value;
    }

    /**
     * Ruft den Wert der externappname-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Externappname_Config }
     *     
     */
    public Externappname_Config getExternappname() {
        return externappname;
    }

    /**
     * Legt den Wert der externappname-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Externappname_Config }
     *     
     */
    public void setExternappname(Externappname_Config value) {
        this.externappname = value;
    }

    /**
     * Ruft den Wert der externappurl-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternappurl() {
        return externappurl;
    }

    /**
     * Legt den Wert der externappurl-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternappurl(String value) {
        this.externappurl = value;
    }

    /**
     * Ruft den Wert der callmode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Externalapp_Call_Mode_List }
     *     
     */
    public Externalapp_Call_Mode_List getCall_Mode() {
        // A missing call_mode falls back to HTTP___GET. Passing null to the setter restores this
        // default.
        if (call_Mode == null) {
            return Externalapp_Call_Mode_List.HTTP___GET;
        } else {
            return call_Mode;
        }
    }

    /**
     * Legt den Wert der callmode-Eigenschaft fest.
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
     * Ruft den Wert der do_Automatic_Call-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDo_Automatic_Call() {
        // A missing do_automatic_call counts as true, so the call happens unless the config sets
        // it to false explicitly.
        if (do_Automatic_Call == null) {
            return true;
        } else {
            return do_Automatic_Call;
        }
    }

    /**
     * Legt den Wert der do_Automatic_Call-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setDo_Automatic_Call(Boolean value) {
        this.do_Automatic_Call = value;
    }

    /**
     * Ruft den Wert der Provide_usercontext-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProvide_Usercontext() {
        // A missing provide_usercontext counts as false.
        if (provide_Usercontext == null) {
            return false;
        } else {
            return provide_Usercontext;
        }
    }

    /**
     * Legt den Wert der Provide_usercontext-Eigenschaft fest.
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
     * Ruft den Wert der Provide_usercontext_As_Authorization_Basic_Header_Field-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isProvide_Usercontext_As_Authorization_Basic_Header_Field() {
        // A missing attribute counts as false, so the header field is only used when it is set to
        // true explicitly.
        if (provide_Usercontext_As_Authorization_Basic_Header_Field == null) {
            return false;
        } else {
            return provide_Usercontext_As_Authorization_Basic_Header_Field;
        }
    }

    /**
     * Legt den Wert der Provide_usercontext_As_Authorization_Basic_Header_Field-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setProvide_Usercontext_As_Authorization_Basic_Header_Field(Boolean value) {
        this.provide_Usercontext_As_Authorization_Basic_Header_Field = value;
    }

    /**
     * Ruft den Wert der Provide_wo_user_token-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isProvide_Wo_User_Token() {
        // A missing provide_wo_user_token counts as false.
        if (provide_Wo_User_Token == null) {
            return false;
        } else {
            return provide_Wo_User_Token;
        }
    }

    /**
     * Legt den Wert der Provide_wo_user_token-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setProvide_Wo_User_Token(Boolean value) {
        this.provide_Wo_User_Token = value;
    }

    /**
     * Ruft den Wert der do Call On Delete-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isDo_Call_On_Delete() {
        // A missing do_call_on_delete counts as true, unlike most other flags in this class.
        if (do_Call_On_Delete == null) {
            return true;
        } else {
            return do_Call_On_Delete;
        }
    }

    /**
     * Legt den Wert der do Call On Delete-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setDo_Call_On_Delete(Boolean value) {
        this.do_Call_On_Delete = value;
    }

}
