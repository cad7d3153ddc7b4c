package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  JAXB binding of the EXTERNALAPP_HYPERLINK element (type externalapp_hyperlink_).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_hyperlink_", propOrder = {
        "key_HYPER",
        "display_MODE_POPUP",
        "display_MODE_IFRAME",
        "externappname"
})
@XmlRootElement(name = "EXTERNALAPP_HYPERLINK")
public class EXTERNALAPP_HYPERLINK_Config extends Externalapp_  implements Serializable {
    // This serialVersionUID is the same value as in the other external-app config classes.
    private static final long serialVersionUID = 44441L;

    // KEY_HYPER is declared required, but without schema validation a missing element still
    // unmarshals to null, so callers of getKEY_HYPER must handle null.
    @XmlElement(name = "KEY_HYPER", required = true)
    protected KEY_HYPER_Config key_HYPER;

    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;

    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;

    // required=true only affects schema generation and validation. Without validation this field
    // may still be null.
    @XmlElement(required = true)
    protected Externappname_Config externappname;

    @XmlAttribute(name = "externappurl")
    protected String externappurl;

    @XmlAttribute(name = "externappurl_encoding")
    protected Url_Encoding_List externappurl_Encoding;

    // Each attribute field stays null when the attribute is absent, so it is not written back out
    // on marshalling. The getters apply the defaults.
    @XmlAttribute(name = "use_result_header")
    protected Boolean use_Result_Header;

    @XmlAttribute(name = "columnsize")
    protected Long columnsize;

    @XmlAttribute(name = "do_resolve")
    protected Boolean do_Resolve;

    @XmlAttribute(name = "force_image_resolve")
    protected Boolean force_Image_Resolve;

    @XmlAttribute(name = "maptip_image_width")
    protected Integer maptip_Image_Width;

    @XmlAttribute(name = "maptip_image_height")
    protected Integer maptip_Image_Height;

    @XmlAttribute(name = "postfix")
    protected String postfix;

    @XmlAttribute(name = "placed_next_to_fieldname")
    protected Boolean placed_Next_To_Fieldname;



    /**
     * Ruft den Wert der keyHYPER-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link KEY_HYPER_Config }
     *
     */
    public KEY_HYPER_Config getKEY_HYPER() {
        return key_HYPER;
    }

    /**
     * Legt den Wert der key_HYPER-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link KEY_HYPER_Config }
     *
     */
    public void setKEY_HYPER(KEY_HYPER_Config value) {
        this.key_HYPER = value;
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
     * Ruft den Wert der externappurlEncoding-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Url_Encoding_List }
     *     
     */
    public Url_Encoding_List getExternappurl_Encoding() {
        // A missing externappurl_encoding falls back to ISO___8859___1, not to a UTF variant.
        if (externappurl_Encoding == null) {
            return Url_Encoding_List.ISO___8859___1;
        } else {
            return externappurl_Encoding;
        }
    }

    /**
     * Legt den Wert der externappurlEncoding-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Url_Encoding_List }
     *     
     */
    public void setExternappurl_Encoding(Url_Encoding_List value) {
        this.externappurl_Encoding = value;
    }

    /**
     * Ruft den Wert der use_Result_Header-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Result_Header() {
        // A missing use_result_header counts as false.
        if (use_Result_Header == null) {
            return false;
        } else {
            return use_Result_Header;
        }
    }

    /**
     * Legt den Wert der use_Result_Header-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Result_Header(Boolean value) {
        this.use_Result_Header = value;
    }

    /**
     * Ruft den Wert der columnsize-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getColumnsize() {
        // A missing columnsize gives 3. The Long is unboxed to long, so any explicit value is
        // returned unchanged, including 0 or negative numbers.
        if (columnsize == null) {
            return 3;
        } else {
            return columnsize;
        }
    }

    /**
     * Legt den Wert der columnsize-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setColumnsize(Long value) {
        this.columnsize = value;
    }

    /**
     * Ruft den Wert der do_resolve-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDo_Resolve() {
        // A missing do_resolve counts as true.
        if (do_Resolve == null) {
            return true;
        } else {
            return do_Resolve;
        }
    }

    /**
     * Legt den Wert der do_resolve-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Resolve(Boolean value) {
        this.do_Resolve = value;
    }

    /**
     * Ruft den Wert der force_image_resolve-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isForce_Image_Resolve() {
        // A missing force_image_resolve counts as false.
        if (force_Image_Resolve == null) {
            return false;
        } else {
            return force_Image_Resolve;
        }
    }

    /**
     * Legt den Wert der force_image_resolve-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setForce_Image_Resolve(Boolean value) {
        this.force_Image_Resolve = value;
    }

    /**
     * Ruft den Wert der maptip_image_width-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getMaptip_Image_Width() {
        // No default is applied here, so this may return null when the attribute is absent.
        // Unboxing the result without a check would throw.
        return maptip_Image_Width;
    }

    /**
     * Legt den Wert der maptip_image_width-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setMaptip_Image_Width(Integer value) {
        this.maptip_Image_Width = value;
    }

    /**
     * Ruft den Wert der maptip_image_height-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getMaptip_Image_Height() {
        // This may return null when maptip_image_height is absent. No default is applied.
        return maptip_Image_Height;
    }

    /**
     * Legt den Wert der maptip_image_height-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setMaptip_Image_Height(Integer value) {
        this.maptip_Image_Height = value;
    }

    /**
     * Ruft den Wert der postfix-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPostfix() {
        // Returns null when the postfix attribute is absent.
        return postfix;
    }

    /**
     * Legt den Wert der postfix-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPostfix(String value) {
        this.postfix = value;
    }

    /**
     * Ruft den Wert der placed_next_to_fieldname-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isPlaced_Next_To_Fieldname() {
        // A missing placed_next_to_fieldname counts as false.
        if (placed_Next_To_Fieldname == null) {
            return false;
        } else {
            return placed_Next_To_Fieldname;
        }
    }

    /**
     * Legt den Wert der placed_next_to_fieldname-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setPlaced_Next_To_Fieldname(Boolean value) {
        this.placed_Next_To_Fieldname = value;
    }
}
