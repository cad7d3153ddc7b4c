/*
 * Maps the TOOL_HELP XML element onto a bean that JAXB fills field by field. It holds three
 * optional child elements and two popup size attributes. With field access, the unmarshaller
 * writes the fields directly and bypasses the setters, so an absent attribute stays null. The int
 * getters turn null into a default on each call without storing it, so a later marshal still
 * leaves the attribute out.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names Java fields, not XML names, and sets the output order to helppage_flex,
 * DISPLAY_MODE_POPUP, DISPLAY_MODE_IFRAME. Renaming a field without updating this list makes JAXB
 * reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_help_", propOrder = {
        "helppage_Flex",
        "display_MODE_POPUP",
        "display_MODE_IFRAME"
})
@XmlRootElement(name = "TOOL_HELP")
public class TOOL_HELP_Config extends Tool_Base_Basic implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "helppage_flex")
    protected Helppage_Flex_Config helppage_Flex;
    @XmlElement(name = "DISPLAY_MODE_POPUP")
    protected Display_Mode_Popup display_MODE_POPUP;
    @XmlElement(name = "DISPLAY_MODE_IFRAME")
    protected Display_Mode_Iframe display_MODE_IFRAME;
    // Integer rather than int, so an absent attribute can be told apart from an explicit value;
    // both size getters rely on that null.
    @XmlAttribute(name = "popupwidth")
    protected Integer popupwidth;
    @XmlAttribute(name = "popupheight")
    protected Integer popupheight;

    /**
     * Get the value of helppage_Flex
     */
    public Helppage_Flex_Config getHelppage_Flex() {
        return helppage_Flex;
    }

    /**
     * Set the value of helppage_Flex
     */
    public void setHelppage_Flex(Helppage_Flex_Config helppage_Flex) {
        this.helppage_Flex = helppage_Flex;
    }

    /**
     * Get the value of display_MODE_POPUP
     */
    public Display_Mode_Popup getDISPLAY_MODE_POPUP() {
        return display_MODE_POPUP;
    }

    /**
     * Set the value of display_MODE_POPUP
     */
    public void setDISPLAY_MODE_POPUP(Display_Mode_Popup display_MODE_POPUP) {
        this.display_MODE_POPUP = display_MODE_POPUP;
    }

    /**
     * Get the value of display_MODE_IFRAME
     */
    public Display_Mode_Iframe getDISPLAY_MODE_IFRAME() {
        return display_MODE_IFRAME;
    }

    /**
     * Set the value of display_MODE_IFRAME
     */
    public void setDISPLAY_MODE_IFRAME(Display_Mode_Iframe display_MODE_IFRAME) {
        this.display_MODE_IFRAME = display_MODE_IFRAME;
    }

    /**
     * Get the value of popupwidth
     */
    public int getPopupwidth() {
        // Null means the attribute was absent or was cleared with setPopupwidth(null), and 600 is
        // returned then. For example, no popupwidth gives 600, while popupwidth="800" gives 800.
        if (popupwidth == null) {
            return 600;
        } else {
            return popupwidth;
        }
    }

    /**
     * Set the value of popupwidth
     */
    public void setPopupwidth(Integer popupwidth) {
        this.popupwidth = popupwidth;
    }

    /**
     * Get the value of popupheight
     */
    public int getPopupheight() {
        // Same fallback as getPopupwidth, with 400 as the height default.
        if (popupheight == null) {
            return 400;
        } else {
            return popupheight;
        }
    }

    /**
     * Set the value of popupheight
     */
    public void setPopupheight(Integer popupheight) {
        // Passing null makes getPopupheight return 400 again.
        this.popupheight = popupheight;
    }
}
