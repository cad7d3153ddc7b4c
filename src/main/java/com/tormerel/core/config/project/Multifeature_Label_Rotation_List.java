package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Should the labels be not rotated or rotated based on various strategies?
 * Labels are rotated only within the maximum and minimum allowed label rotation, if these parameters are used.
 * Default: Keep old behaviour.
 * <br/><b>Available options:</b>
 * <ul><li>Not rotated: This is default old behaviour.
 * <li>Parallel to first feature. Respecting its direction. This option rotates multiple labels in the same angle (labels for different features will be parallel to the first feature).
 * The direction of labels is not changed, so it's always readable, which is not always true for the "no rotation option" or "rotated with respect to the label position.
 * Advice: It is better to use bigger label buffers with this option for cleaner layout.
 * <li>Parallel to first feature. With respect to direction of cut line. If the label distance is good, this option might create better results then the other ones, especially compared with the option
 * "no rotation at all", as it's more closer on the road. Downside of this option is that the direction of cut line is changed, so the output can be completely different in two views, which are very close to each other.</ul>
 * </br><b>Value to be set when separately added to a parent element:</b> <i>rotation</i>
 * </br><b>Child of:</b> MULTIFEATURE_LABEL_SETTINGS
 */
@XmlType(name = "multifeature_label_rotation_list")
@XmlEnum
public enum Multifeature_Label_Rotation_List {
    /**
     * The XML values are full sentences including the trailing period; the constant names encode
     * spaces and dots as runs of underscores.
     */
    @XmlEnumValue("Not rotated")
    NOT___ROTATED("Not rotated"),
    @XmlEnumValue("Parallel to first feature. Respecting its direction.")
    PARALLEL___TO___FIRST___FEATURE____RESPECTING___ITS___DIRECTION__("Parallel to first feature. Respecting its direction."),
    @XmlEnumValue("Parallel to first feature. With respect to direction of cut line.")
    PARALLEL___TO___FIRST___FEATURE____WITH___RESPECT___TO___DIRECTION___OF___CUT___LINE__("Parallel to first feature. With respect to direction of cut line.");
    /**
     * Holds the full sentence text, which must match the schema character for character.
     */
    private final String xmlValue;

    Multifeature_Label_Rotation_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact, so a value missing its trailing period or with altered spacing throws
     * IllegalArgumentException.
     */
    public static Multifeature_Label_Rotation_List fromValue(String xmlValue) {
        for (Multifeature_Label_Rotation_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
