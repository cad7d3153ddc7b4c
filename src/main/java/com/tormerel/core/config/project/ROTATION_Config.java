/*
 * Binds the ROTATION XML element through JAXB, holding rotation settings as optional attributes.
 * The getters turn an absent (null) attribute into a default: show control false, call control
 * true, rotation 0.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields directly, so the getter defaults are never written back;
 * marshalling an object read without an attribute leaves that attribute absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROTATION")
/**
 * <p>
 * Java class for anonymous complex type
 *
 */
public class ROTATION_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    /**
     * Boxed so a missing attribute stays null and can be told apart from an explicit false.
     */
    @XmlAttribute(name = "show_rotatecontrol")
    protected Boolean show_Rotatecontrol;

    @XmlAttribute(name = "call_rotatecontrol")
    protected Boolean call_Rotatecontrol;

    /**
     * Null when the attribute is absent; getDefault_Rotation then reports 0.
     */
    @XmlAttribute(name = "default_rotation")
    protected Double default_Rotation;

    /**
     * Static constant shared by all instances; no setter can change it.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Activation of rotation override.
     *
     */
    public boolean isShow_Rotatecontrol() {
        // A missing attribute counts as off.
        if (show_Rotatecontrol == null) {
            return false;
        } else {
            return show_Rotatecontrol;
        }
    }

    /**
     * Activation of rotation override.
     *
     */
    public void setShow_Rotatecontrol(Boolean value) {
        // Passing null clears the value, so the getter falls back to false and JAXB omits the
        // attribute on output.
        this.show_Rotatecontrol = value;
    }

    /**
     * Activation of call of plugin "Rotatecontrol"
     *
     */
    public boolean isCall_Rotatecontrol() {
        // Unlike show_rotatecontrol, a missing attribute defaults to true; an element without
        // call_rotatecontrol yields true.
        if (call_Rotatecontrol == null) {
            return true;
        } else {
            return call_Rotatecontrol;
        }
    }

    /**
     * Activation of call of plugin "Rotatecontrol"
     *
     */
    public void setCall_Rotatecontrol(Boolean value) {
        this.call_Rotatecontrol = value;
    }

    /**
     * Default rotation
     *
     */
    public double getDefault_Rotation() {
        if (default_Rotation == null) {
            // The int 0 widens to 0.0 for the double return type.
            return 0;
        } else {
            return default_Rotation;
        }
    }

    /**
     * Default rotation
     *
     */
    public void setDefault_Rotation(Double value) {
        this.default_Rotation = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
        // No default is applied here, so callers must handle null.
        return rowID;
    }

    /**
     * DBID
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
