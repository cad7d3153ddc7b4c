package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, not the getters, so the defaults that getters apply for null
 * never reach marshalled XML. The propOrder names must match the field names exactly, or JAXB
 * rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_trackview_", propOrder = {
        "key_IMAGE",
        "key_VIDEO",
        "display_MODE_POPUP",
        "display_MODE_IFRAME",
        "externappname"
})
@XmlRootElement(name = "EXTERNALAPP_TRACKVIEW")
public class EXTERNALAPP_TRACKVIEW_Config
        extends Externalapp_
        implements Serializable {

    // Changing this value breaks Java deserialization of instances that were serialized with the
    // current value.
    private final static long serialVersionUID = 44441L;

    // The Java field name differs from the element name. Renaming the field is safe only if
    // propOrder is renamed with it.
    @XmlElement(name = "KEY_IMAGE")
    protected KEY_IMAGE_Config key_IMAGE;
    @XmlElement(name = "KEY_VIDEO")
    protected KEY_VIDEO_Config key_VIDEO;
    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;
    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;
    // This is the only child element declared required. It can still be null after a setter call
    // or when unmarshalling runs without schema validation.
    @XmlElement(required = true)
    protected Externappname_Config externappname;

    /**
     * Gets the value of the key_IMAGE property.
     * 
     * @return
     *     possible object is
     *     {@link KEY_IMAGE_Config }
     *     
     */
    public KEY_IMAGE_Config getKEY_IMAGE() {
        // This can return null when the element is absent. No default is substituted here.
        return key_IMAGE;
    }

    /**
     * Sets the value of the key_IMAGE property.
     * 
     * @param value
     *     allowed object is
     *     {@link KEY_IMAGE_Config }
     *     
     */
    public void setKEY_IMAGE(KEY_IMAGE_Config value) {
        this.key_IMAGE = value;
    }

    /**
     * Gets the value of the key_VIDEO property.
     * 
     * @return
     *     possible object is
     *     {@link KEY_VIDEO_Config }
     *     
     */
    public KEY_VIDEO_Config getKEY_VIDEO() {
        return key_VIDEO;
    }

    /**
     * Sets the value of the key_VIDEO property.
     * 
     * @param value
     *     allowed object is
     *     {@link KEY_VIDEO_Config }
     *     
     */
    public void setKEY_VIDEO(KEY_VIDEO_Config value) {
        this.key_VIDEO = value;
    }

    /**
     * Gets the value of the display_MODE_POPUP property.
     * 
     * @return
     *     possible object is
     *     {@link Display_Mode_Popup }
     *     
     */
    public Display_Mode_Popup getDISPLAY_MODE_POPUP() {
        return display_MODE_POPUP;
    }

    /**
     * Sets the value of the display_MODE_POPUP property.
     * 
     * @param value
     *     allowed object is
     *     {@link Display_Mode_Popup }
     *     
     */
    public void setDISPLAY_MODE_POPUP(Display_Mode_Popup value) {
        this.display_MODE_POPUP = value;
    }

    /**
     * Gets the value of the display_MODE_IFRAME property.
     * 
     * @return
     *     possible object is
     *     {@link Display_Mode_Iframe }
     *     
     */
    public Display_Mode_Iframe getDISPLAY_MODE_IFRAME() {
        return display_MODE_IFRAME;
    }

    /**
     * Sets the value of the display_MODE_IFRAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link Display_Mode_Iframe }
     *     
     */
    public void setDISPLAY_MODE_IFRAME(Display_Mode_Iframe value) {
        this.display_MODE_IFRAME = value;
    }

    /**
     * Gets the value of the externappname property.
     * 
     * @return
     *     possible object is
     *     {@link Externappname_Config }
     *     
     */
    public Externappname_Config getExternappname() {
        // This returns null when the element is missing from unvalidated input, even though the
        // schema requires it.
        return externappname;
    }

    /**
     * Sets the value of the externappname property.
     * 
     * @param value
     *     allowed object is
     *     {@link Externappname_Config }
     *     
     */
    public void setExternappname(Externappname_Config value) {
        this.externappname = value;
    }

}
