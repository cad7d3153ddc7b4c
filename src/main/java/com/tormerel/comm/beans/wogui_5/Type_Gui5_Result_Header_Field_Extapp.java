/*
 * Holds the settings attached to a result header field. These are flags for buttons and user
 * context, a tooltip, popup height, width and options, an output target, a method enum, a display
 * mode, resolve flags, maptip image sizes, a hyperlink fallback flag and an icon. JAXB writes
 * every field directly in propOrder sequence. The class offers setters only, so values are read
 * back through unmarshalled XML or subclasses.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Result_Header_Field_Extapp", propOrder = {"provide_Buttons", "tooltip", "provide_Usercontext", "popupheight", "popupwidth", "target_Out", "popup_Options", "method", "display_Mode", "do_Resolve", "force_Image_Resolve", "placed_Next_To_Fieldname", "maptip_Image_Height", "maptip_Image_Width", "hyperlinks_Fallback", "icon"})
public class Type_Gui5_Result_Header_Field_Extapp extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The flags are Boolean wrappers with three states: true, false, or null for an absent
    // element.
    @XmlElement(name = "provide_buttons")
    protected Boolean provide_Buttons;

    @XmlElement(name = "tooltip")
    protected String tooltip;

    @XmlElement(name = "provide_usercontext")
    protected Boolean provide_Usercontext;

    // Popup height and width use BigInteger and so carry no size limit, while the maptip image
    // sizes below use Integer; either kind stays null and is omitted when unset.
    @XmlElement(name = "popupheight")
    protected BigInteger popupheight;

    @XmlElement(name = "popupwidth")
    protected BigInteger popupwidth;

    @XmlElement(name = "target_out")
    protected String target_Out;

    // popup_Options is free text, and nothing here parses or checks it.
    @XmlElement(name = "popup_options")
    protected String popup_Options;

    @XmlElement(name = "method")
    protected Enum_Gui5_Externalapp_Method method;

    // display_Mode is a bare Integer with no enum or range check here, so any int value is stored
    // and written.
    @XmlElement(name = "display_mode")
    protected Integer display_Mode;

    @XmlElement(name = "do_resolve")
    protected Boolean do_Resolve;

    @XmlElement(name = "force_image_resolve")
    protected Boolean force_Image_Resolve;

    @XmlElement(name = "placed_next_to_fieldname")
    protected Boolean placed_Next_To_Fieldname;

    @XmlElement(name = "maptip_image_height")
    protected Integer maptip_Image_Height;

    @XmlElement(name = "maptip_image_width")
    protected Integer maptip_Image_Width;

    @XmlElement(name = "hyperlinks_fallback")
    protected Boolean hyperlinks_Fallback;

    @XmlElement(name = "icon")
    protected String icon;

    // Every setter just stores its argument, including null, which drops that element from the
    // next marshalled output.
    public void setProvide_Buttons(Boolean value) {
        this.provide_Buttons = value;
    }

    public void setTooltip(String value) {
        this.tooltip = value;
    }

    public void setProvide_Usercontext(Boolean value) {
        this.provide_Usercontext = value;
    }

    public void setPopupheight(BigInteger value) {
        this.popupheight = value;
    }

    public void setPopupwidth(BigInteger value) {
        this.popupwidth = value;
    }

    public void setTarget_Out(String value) {
        this.target_Out = value;
    }

    public void setPopup_Options(String value) {
        this.popup_Options = value;
    }

    public void setMethod(Enum_Gui5_Externalapp_Method value) {
        this.method = value;
    }

    public void setDisplay_Mode(Integer value) {
        this.display_Mode = value;
    }

    public void setDo_Resolve(Boolean value) {
        this.do_Resolve = value;
    }

    public void setForce_Image_Resolve(Boolean value) {
        this.force_Image_Resolve = value;
    }

    public void setPlaced_Next_To_Fieldname(Boolean value) {
        this.placed_Next_To_Fieldname = value;
    }

    public void setMaptip_Image_Height(Integer value) {
        this.maptip_Image_Height = value;
    }

    public void setMaptip_Image_Width(Integer value) {
        this.maptip_Image_Width = value;
    }

    public void setHyperlinks_Fallback(Boolean value) {
        this.hyperlinks_Fallback = value;
    }

    public void setIcon(String value) {
        this.icon = value;
    }
}
