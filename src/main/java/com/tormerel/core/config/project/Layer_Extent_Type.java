package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for layer_extent_type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="layer_extent_type">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Layer"/>
 *     &lt;enumeration value="Service"/>
 *     &lt;enumeration value="Project"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "layer_extent_type")
@XmlEnum
public enum Layer_Extent_Type {

    /**
     * Layer.
     */
    @XmlEnumValue("Layer")
    LAYER("Layer"),

    /**
     * Service.
     */
    @XmlEnumValue("Service")
    SERVICE("Service"),

    /**
     * Project.
     */
    @XmlEnumValue("Project")
    PROJECT("Project");

    /**
     * The label.
     */
    private final String label;

    /**
     * Instantiates a new layer extent type.
     *
     * @param label the label
     */
    Layer_Extent_Type(String label) {
        this.label = label;
    }

    /**
     * Value.
     *
     * @return the string
     */
    public String value() {
        // Returns the exact XML spelling, such as "Layer", which differs in case from the constant
        // name LAYER.
        return label;
    }

    /**
     * From value.
     *
     * @param key the key
     * @return the layer extent type
     */
    public static Layer_Extent_Type fromValue(String key) {
        // The match is exact and case-sensitive against the XML labels. For example, "Layer"
        // matches but "LAYER" or "layer" does not.
        for (Layer_Extent_Type type : Layer_Extent_Type.values()) {
            // A null key never matches, because the call is label.equals(key), so a null key ends
            // in the exception below rather than a NullPointerException.
            if (type.label.equals(key)) {
                return type;
            }
        }
        // Unknown or null keys are rejected instead of returning null, and the message is the
        // offending key itself.
        throw new IllegalArgumentException(key);
    }

}
