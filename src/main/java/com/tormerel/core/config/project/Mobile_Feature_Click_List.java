package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the behaviour of a click action on a feature on the mobile device.
 * Default value "feature_details".
 * <br/><b>Available options:</b>
 * <ul><li>zoom_to
 * <li>feature_details.</ul>
 * </br><b>Value to be set when separately added to a parent element:</b> <i>multifeature_click_behavior</i>
 * </br><b>Child of:</b> ROLE, ROLE_TYPE, ROLE_POOL
 */
@XmlType(name = "mobile_feature_click_list")
@XmlEnum
public enum Mobile_Feature_Click_List {

    /**
     * Zoom to the item and stop the click action. No popup is shown in this case. It replaces any other click function so the click action if defined on the role or by the properties. This is useful if the click action was defined in a feature layout but on mobile platform this does not make that amount sense.
     * 
     */
    @XmlEnumValue("zoom_to")
    ZOOM___TO("zoom_to"),
    @XmlEnumValue("feature_details")
    FEATURE___DETAILS("feature_details");
    /**
     * Exact XML text; the constant names use triple underscores where the XML has one.
     */
    private final String xmlValue;

    Mobile_Feature_Click_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Only "zoom_to" and "feature_details" match; other input throws. The feature_details default
     * for a missing value is not applied here.
     */
    public static Mobile_Feature_Click_List fromValue(String xmlValue) {
        for (Mobile_Feature_Click_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
