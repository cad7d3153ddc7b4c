/*
 * Configures the scale text element of a print layout. Two fixed technical names identify its
 * caption and value fields. A user_changeable attribute decides whether the user may edit the
 * scale, and the scale stays fixed unless that attribute says otherwise.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_scale")
@XmlRootElement(name = "PRINT_SCALE")
public class PRINT_SCALE_Config
    extends Print_Textelement
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    /**
     * Static final constants, so every instance carries the same caption and field names and
     * configuration cannot change them.
     */
    @XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "scale_caption";
    @XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "scale_value";
    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

    /**
     * Define whether the scale of the scale should be input fixed or variable by the user
     */
    public boolean isUser_Changeable() {
        // Null means the attribute was not given, and the scale is then not user-changeable.
        if (user_Changeable == null) {
            return false;
        } else {
            return user_Changeable;
        }
    }

    /**
     * Defines the legal property of {@link #user_Changeable}
     * 
     * @see #isUser_Changeable()
     */
    public void setUser_Changeable(Boolean value) {
        // Passing null removes the explicit choice, and isUser_Changeable then returns false
        // again.
        this.user_Changeable = value;
    }

}
