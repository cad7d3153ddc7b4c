/*
 * Binds the TOOL_IDENTIFY_MAPTIP element's ten optional attributes: eight flags, a Long
 * transparency level and an Integer feature limit. Fields hold the raw, possibly null, values JAXB
 * reads. Every getter returns a primitive and substitutes a fixed default for null on each call.
 * Setters accept the boxed type, so null clears an attribute back to its default and omits it on
 * marshal.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_identify_maptip_")
@XmlRootElement(name = "TOOL_IDENTIFY_MAPTIP")
public class TOOL_IDENTIFY_MAPTIP_Config extends Tool_Base_Basic implements Serializable {
    private static final long serialVersionUID = 44441L;
    /**
     * Boxed types throughout let a missing attribute show as null instead of false or zero.
     */
    @XmlAttribute(name = "activated_maptip")
    protected Boolean activated_Maptip;
    /**
     * Declared Long, so getTransparency_Level returns long, unlike the Integer-based feature limit
     * further down.
     */
    @XmlAttribute(name = "transparency_level")
    protected Long transparency_Level;
    @XmlAttribute(name = "enable_copy_paste")
    protected Boolean enable_Copy_Paste;
    @XmlAttribute(name = "use_quick_remove")
    protected Boolean use_Quick_Remove;
    @XmlAttribute(name = "enable_maptip_fix")
    protected Boolean enable_Maptip_Fix;
    @XmlAttribute(name = "use_on_click_non_flash")
    protected Boolean use_On_Click_Non_Flash;
    @XmlAttribute(name = "show_notification_when_used_on_click")
    protected Boolean show_Notification_When_Used_On_Click;
    @XmlAttribute(name = "start_maximized")
    protected Boolean start_Maximized;
    @XmlAttribute(name = "enable_multi_maptip")
    protected Boolean enable_Multi_Maptip;
    @XmlAttribute(name = "multi_maptip_feature_limit")
    protected Integer multi_Maptip_Feature_Limit;

    /**
     * Get the value of activated_Maptip
     */
    public boolean isActivated_Maptip() {
        // Maptip starts deactivated unless activated_maptip is given as true.
        if (activated_Maptip == null) {
            return false;
        } else {
            return activated_Maptip;
        }
    }

    /**
     * Set the value of activated_Maptip
     */
    public void setActivated_Maptip(Boolean activated_Maptip) {
        this.activated_Maptip = activated_Maptip;
    }

    /**
     * Get the value of transparency_Level
     */
    public long getTransparency_Level() {
        // An absent level yields 10; the cast only types the literal. For example,
        // transparency_level="35" returns 35L and no attribute returns 10L. No range check is made
        // here, so any long value passes through.
        if (transparency_Level == null) {
            return (long) 10;
        } else {
            return transparency_Level;
        }
    }

    /**
     * Set the value of transparency_Level
     */
    public void setTransparency_Level(Long transparency_Level) {
        this.transparency_Level = transparency_Level;
    }

    /**
     * Get the value of enable_Copy_Paste
     */
    public boolean isEnable_Copy_Paste() {
        // Defaults to false when absent.
        if (enable_Copy_Paste == null) {
            return false;
        } else {
            return enable_Copy_Paste;
        }
    }

    /**
     * Set the value of enable_Copy_Paste
     */
    public void setEnable_Copy_Paste(Boolean enable_Copy_Paste) {
        this.enable_Copy_Paste = enable_Copy_Paste;
    }

    /**
     * Get the value of  use_Quick_Remove
     */
    public boolean isUse_Quick_Remove() {
        // Defaults to false when absent.
        if (use_Quick_Remove == null) {
            return false;
        } else {
            return use_Quick_Remove;
        }
    }

    /**
     * Set the value of use_Quick_Remove
     */
    public void setUse_Quick_Remove(Boolean use_Quick_Remove) {
        this.use_Quick_Remove = use_Quick_Remove;
    }

    /**
     * Get the value of enable_Maptip_Fix
     */
    public boolean isEnable_Maptip_Fix() {
        // Defaults to false when absent.
        if (enable_Maptip_Fix == null) {
            return false;
        } else {
            return enable_Maptip_Fix;
        }
    }

    /**
     * Set the value of enable_Maptip_Fix
     */
    public void setEnable_Maptip_Fix(Boolean enable_Maptip_Fix) {
        this.enable_Maptip_Fix = enable_Maptip_Fix;
    }

    /**
     * Get the value of use_On_Click_Non_Flash
     */
    public boolean isUse_On_Click_Non_Flash() {
        // One of three flags here that default to true when absent; the other five default to
        // false.
        if (use_On_Click_Non_Flash == null) {
            return true;
        } else {
            return use_On_Click_Non_Flash;
        }
    }

    /**
     * Set the value of use_On_Click_Non_Flash
     */
    public void setUse_On_Click_Non_Flash(Boolean use_On_Click_Non_Flash) {
        this.use_On_Click_Non_Flash = use_On_Click_Non_Flash;
    }

    /**
     * Get the value of show_Notification_When_Used_On_Click
     */
    public boolean isShow_Notification_When_Used_On_Click() {
        // Defaults to false even though isUse_On_Click_Non_Flash defaults to true; this class
        // reads the two independently.
        if (show_Notification_When_Used_On_Click == null) {
            return false;
        } else {
            return show_Notification_When_Used_On_Click;
        }
    }

    /**
     * Set the value of show_Notification_When_Used_On_Click
     */
    public void setShow_Notification_When_Used_On_Click(Boolean show_Notification_When_Used_On_Click) {
        this.show_Notification_When_Used_On_Click = show_Notification_When_Used_On_Click;
    }

    /**
     * Get the value of start_Maximized
     */
    public boolean isStart_Maximized() {
        // Absent start_maximized reads as true, matching the attribute of the same name in
        // TOOL_IDENTIFY_LAYER_Config.
        if (start_Maximized == null) {
            return true;
        } else {
            return start_Maximized;
        }
    }

    /**
     * Set the value of start_Maximized
     */
    public void setStart_Maximized(Boolean start_Maximized) {
        this.start_Maximized = start_Maximized;
    }

    /**
     * Get the value of enable_Multi_Maptip
     */
    public boolean isEnable_Multi_Maptip() {
        // Multi maptip is on unless the attribute says false.
        if (enable_Multi_Maptip == null) {
            return true;
        } else {
            return enable_Multi_Maptip;
        }
    }

    /**
     * Set the value of enable_Multi_Maptip
     */
    public void setEnable_Multi_Maptip(Boolean enable_Multi_Maptip) {
        this.enable_Multi_Maptip = enable_Multi_Maptip;
    }

    /**
     * Get the value of multi_Maptip_Feature_Limit
     */
    public int getMulti_Maptip_Feature_Limit() {
        // An absent limit gives 30. The value is not checked here, so zero or negative values from
        // the XML are returned unchanged; for example, multi_maptip_feature_limit="5" returns 5.
        if (multi_Maptip_Feature_Limit == null) {
            return 30;
        } else {
            return multi_Maptip_Feature_Limit;
        }
    }

    /**
     * Set the value of multi_Maptip_Feature_Limit
     */
    public void setMulti_Maptip_Feature_Limit(Integer multi_Maptip_Feature_Limit) {
        // Null restores the default of 30 for later reads.
        this.multi_Maptip_Feature_Limit = multi_Maptip_Feature_Limit;
    }
}
