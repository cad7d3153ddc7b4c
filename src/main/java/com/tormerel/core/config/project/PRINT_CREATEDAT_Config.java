/*
 * JAXB binding for the PRINT_CREATEDAT element. It extends the mapping inherited from
 * Print_Textelement by fixing the caption and field technical names as class constants. It also
 * holds one optional user_changeable attribute, which isUser_Changeable reads with a default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_createdat")
@XmlRootElement(name = "PRINT_CREATEDAT")
public class PRINT_CREATEDAT_Config
    extends Print_Textelement
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "technical_name_caption")
    public final static String TECHNICAL___NAME___CAPTION = "createdat_caption";
    @XmlAttribute(name = "technical_name_field")
    public final static String TECHNICAL___NAME___FIELD = "createdat_value";
    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

    /**
     * Default no-arg constructor 
     * 
     */
    public PRINT_CREATEDAT_Config() {
        super();
    }

    /**
     * Gets the value of the user_Changeable property.
     * 
     */
    public boolean isUser_Changeable() {
        // A missing attribute leaves the field null, and null reads as false. So an element
        // without user_changeable is not changeable, and setUser_Changeable(null) restores that
        // default.
        if (user_Changeable == null) {
            return false;
        } else {
            return user_Changeable;
        }
    }

    /**
     * Sets the value of the user_Changeable property.
     * 
     */
    public void setUser_Changeable(Boolean value) {
        this.user_Changeable = value;
    }

}
