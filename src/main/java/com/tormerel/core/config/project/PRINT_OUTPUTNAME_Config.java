/*
 * Configures the print output name text element, adding a user_changeable XML attribute to what
 * Print_Textelement already carries.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_output_name")
@XmlRootElement(name = "PRINT_OUTPUTNAME")
public class PRINT_OUTPUTNAME_Config
    extends Print_Textelement
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

    public boolean isUser_Changeable() {
        // A missing attribute is stored as null and read as true, so the output name stays
        // editable unless the configuration sets it to false.
        if (user_Changeable == null) {
            return true;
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
        // Setting null clears the value, and the getter then falls back to true.
        this.user_Changeable = value;
    }

}
