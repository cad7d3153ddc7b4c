/*
 * Binds the TOOL_IDENTIFY_LAYER element's four optional boolean attributes to boxed fields that
 * JAXB sets directly. Each is-getter unboxes its field and returns a fixed default when the
 * attribute is absent: true for three flags, false for filter_layercollection. The setters take
 * Boolean, so passing null reverts the getter to its default and keeps the attribute out of
 * marshalled XML.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_identify_layer_")
@XmlRootElement(name = "TOOL_IDENTIFY_LAYER")
public class TOOL_IDENTIFY_LAYER_Config extends Tool_Base_Basic implements Serializable {
    private static final long serialVersionUID = 44441L;
    /**
     * Boolean rather than boolean keeps "absent" distinct from false, which every getter here
     * relies on.
     */
    @XmlAttribute(name = "show_layercollection")
    protected Boolean show_Layercollection;
    @XmlAttribute(name = "filter_layercollection")
    protected Boolean
            filter_Layercollection;
    @XmlAttribute(name = "start_maximized")
    protected Boolean start_Maximized;
    @XmlAttribute(name = "use_in_flex_client")
    protected Boolean use_In_Flex_Client;

    /**
     * Get the value of show_Layercollection
     */
    public boolean isShow_Layercollection() {
        // An absent show_layercollection attribute reads as true.
        if (show_Layercollection == null) {
            return true;
        } else {
            return show_Layercollection;
        }
    }

    /**
     * Set the value of show_Layercollection
     */
    public void setShow_Layercollection(Boolean show_Layercollection) {
        this.show_Layercollection = show_Layercollection;
    }

    /**
     * Get the value of filter_Layercollection
     */
    public boolean isFilter_Layercollection() {
        // Unlike the other three flags, this one defaults to false when the attribute is absent.
        if (filter_Layercollection == null) {
            return false;
        } else {
            return filter_Layercollection;
        }
    }

    /**
     * Set the value of filter_Layercollection
     */
    public void setFilter_Layercollection(Boolean filter_Layercollection) {
        this.filter_Layercollection = filter_Layercollection;
    }

    /**
     * Get the value of start_Maximized
     */
    public boolean isStart_Maximized() {
        // The true default exists only in this getter; code reading the protected field directly
        // sees null instead.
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
     * Get the value of use_In_Flex_Client
     */
    public boolean isUse_In_Flex_Client() {
        // Returns true unless the attribute is explicitly false.
        if (use_In_Flex_Client == null) {
            return true;
        } else {
            return use_In_Flex_Client;
        }
    }

    /**
     * Set the value of use_In_Flex_Client
     */
    public void setUse_In_Flex_Client(Boolean use_In_Flex_Client) {
        this.use_In_Flex_Client = use_In_Flex_Client;
    }
}
