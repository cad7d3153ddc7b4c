/*
 * Configures the user e-mail text element of a print layout. Fixed technical names mark its
 * caption and value fields, and a user_changeable attribute, off by default, controls whether the
 * e-mail value may be edited.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PRINT_USER_EMAIL")
@XmlRootElement(name = "PRINT_USER_EMAIL")
public class PRINT_USER_EMAIL_Config
    extends Print_Textelement
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    /**
     * Shared, unchangeable names that identify this element's caption and value fields, the same
     * for every instance.
     */
    @XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "email_caption";
    @XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "email_value";
    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

    public boolean isUser_Changeable() {
        // Unboxes the stored Boolean, treating an absent attribute (null) as false, so the e-mail
        // field is locked unless enabled.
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
        // Null is accepted and resets the flag to its default of false.
        this.user_Changeable = value;
    }

}
