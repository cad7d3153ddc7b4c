package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  JAXB binding of the EXTERNALAPP_STATICLINK element (type externalapp_staticlink_).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_staticlink_", propOrder = {
        "display_MODE_POPUP",
        "display_MODE_IFRAME",
        "externappname"
})
@XmlRootElement(name = "EXTERNALAPP_STATICLINK")
public class EXTERNALAPP_STATICLINK_Config extends Externalapp_  implements Serializable {
    // This serialVersionUID is the same value as in the other external-app config classes.
    private static final long serialVersionUID = 44441L;

    // propOrder fixes the element order as DISPLAY_MODE_POPUP, DISPLAY_MODE_IFRAME, externappname.
    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;

    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;

    // This field has no annotation, so under FIELD access it binds as the element "externappname"
    // by its field name, and it is optional here, unlike in the sibling classes.
    protected Externappname_Config externappname;

    // A missing externappurl leaves this null, and the getter returns null, since no default is
    // applied.
    @XmlAttribute(name = "externappurl")
    protected String externappurl;

    @XmlAttribute(name = "provide_usercontext")
    protected Boolean provide_Usercontext;

    @XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
    protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;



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
     */
    public Externappname_Config getExternappname() {
        return externappname;
    }

    /**
     * Legt den Wert der externappname-Eigenschaft fest.
     * 
     * @param externappname
     *     allowed object is
     *     {@link Externappname_Config }
     */
    public void setExternappname(Externappname_Config externappname) {
        this.externappname = externappname;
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
        // A missing attribute counts as false.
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

}
