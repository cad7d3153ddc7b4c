package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  JAXB binding of the EXTERNALAPP_PARAMETERIZED element (type externalapp_parameterized_).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_parameterized_", propOrder = {
        "keyset_SEPARATED",
        "keyset_CONCATENATED",
        "display_MODE_POPUP",
        "display_MODE_IFRAME",
        "externappname"
})
@XmlRootElement(name = "EXTERNALAPP_PARAMETERIZED")
public class EXTERNALAPP_PARAMETERIZED_Config extends Externalapp_ implements Serializable {
    // This serialVersionUID is the same value as in the other external-app config classes.
    private static final long serialVersionUID = 44441L;

    // propOrder fixes the child element sequence: KEYSET_SEPARATED, KEYSET_CONCATENATED,
    // DISPLAY_MODE_POPUP, DISPLAY_MODE_IFRAME, externappname. Both keyset elements are optional,
    // so either, both or neither may be null.
    @XmlElement(name = "KEYSET_SEPARATED")
    protected KEYSET_SEPARATED_Config keyset_SEPARATED;

    @XmlElement(name = "KEYSET_CONCATENATED")
    protected KEYSET_CONCATENATED_Config keyset_CONCATENATED;

    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;

    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;

    // required=true is only enforced when the XML is validated against a schema. Otherwise this
    // field may be null.
    @XmlElement(required = true)
    protected Externappname_Config externappname;

    @XmlAttribute(name = "externappurl")
    protected String externappurl;

    @XmlAttribute(name = "externappurl_encoding")
    protected Url_Encoding_List externappurl_Encoding;

    // Attribute fields stay null when absent, which keeps them out of the marshalled XML. The
    // getters below supply the defaults.
    @XmlAttribute(name = "externalapp_use")
    protected Externalapp_Use_List externalapp_Use;

    @XmlAttribute(name = "multihit_autocall")
    protected Boolean multihit_Autocall;

    @XmlAttribute(name = "call_mode")
    protected Externalapp_Call_Mode_List call_Mode;

    @XmlAttribute(name = "use_result_header")
    protected Boolean use_Result_Header;

    @XmlAttribute(name = "columnsize")
    protected Long columnsize;

    @XmlAttribute(name = "delimiter")
    protected String delimiter;

    @XmlAttribute(name = "use_delimiter_at_end")
    protected Boolean use_Delimiter_At_End;

    @XmlAttribute(name = "provide_coordinates")
    protected Boolean provide_Coordinates;

    @XmlAttribute(name = "provide_usercontext")
    protected Boolean provide_Usercontext;

    @XmlAttribute(name = "provide_usercontext_as_authorization_basic_header_field")
    protected Boolean provide_Usercontext_As_Authorization_Basic_Header_Field;



    /**
     * Ruft den Wert der keySET_SEPARATED-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link KEYSET_SEPARATED_Config }
     *     
     */
    public KEYSET_SEPARATED_Config getKEYSET_SEPARATED() {
        return keyset_SEPARATED;
    }

    /**
     * Legt den Wert der keySET_SEPARATED-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link KEYSET_SEPARATED_Config }
     *     
     */
    public void setKEYSET_SEPARATED(KEYSET_SEPARATED_Config value) {
        this.keyset_SEPARATED = value;
    }

    /**
     * Ruft den Wert der keySET_CONCATENATED-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link KEYSET_CONCATENATED_Config }
     *     
     */
    public KEYSET_CONCATENATED_Config getKEYSET_CONCATENATED() {
        return keyset_CONCATENATED;
    }

    /**
     * Legt den Wert der keySET_CONCATENATED-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link KEYSET_CONCATENATED_Config }
     *     
     */
    public void setKEYSET_CONCATENATED(KEYSET_CONCATENATED_Config value) {
        this.keyset_CONCATENATED = value;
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
        // A missing externappurl_encoding falls back to ISO___8859___1.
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
     * Ruft den Wert der externalapp_Use-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Externalapp_Use_List }
     *     
     */
    public Externalapp_Use_List getExternalapp_Use() {
        // A missing externalapp_use falls back to SINGLE___HIT.
        if (externalapp_Use == null) {
            return Externalapp_Use_List.SINGLE___HIT;
        } else {
            return externalapp_Use;
        }
    }

    /**
     * Legt den Wert der externalapp_Use-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Externalapp_Use_List }
     *     
     */
    public void setExternalapp_Use(Externalapp_Use_List value) {
        this.externalapp_Use = value;
    }

    /**
     * Ruft den Wert der multihit_autocall-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMultihit_Autocall() {
        // A missing multihit_autocall counts as false.
        if (multihit_Autocall == null) {
            return false;
        } else {
            return multihit_Autocall;
        }
    }

    /**
     * Legt den Wert der multihit_autocall-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMultihit_Autocall(Boolean value) {
        this.multihit_Autocall = value;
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
        // A missing call_mode falls back to HTTP___GET.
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
        // A missing columnsize gives 3. Explicit values, including 0, are returned as they are.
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
     * Ruft den Wert der delimiter-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDelimiter() {
        // Only null falls back to ";". An explicitly configured empty string is returned
        // unchanged, not replaced by the default.
        if (delimiter == null) {
            return ";";
        } else {
            return delimiter;
        }
    }

    /**
     * Legt den Wert der delimiter-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDelimiter(String value) {
        this.delimiter = value;
    }

    /**
     * Ruft den Wert der use_Delimiter_At_End-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Delimiter_At_End() {
        // A missing use_delimiter_at_end counts as false.
        if (use_Delimiter_At_End == null) {
            return false;
        } else {
            return use_Delimiter_At_End;
        }
    }

    /**
     * Legt den Wert der use_Delimiter_At_End-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Delimiter_At_End(Boolean value) {
        this.use_Delimiter_At_End = value;
    }

    /**
     * Ruft den Wert der provide_Coordinates-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isProvide_Coordinates() {
        // A missing provide_coordinates counts as false.
        if (provide_Coordinates == null) {
            return false;
        } else {
            return provide_Coordinates;
        }
    }

    /**
     * Legt den Wert der provide_Coordinates-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setProvide_Coordinates(Boolean value) {
        this.provide_Coordinates = value;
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
}
