package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Title text element; the title is editable by default and can have the project or mapview name
 * appended.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_title")
@XmlRootElement(name = "PRINT_TITLE")
public class PRINT_TITLE_Config
    extends Print_Textelement
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    @XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "title_caption";
    @XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "title_value";
    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;
    @XmlAttribute(name = "append_project_name")
    protected Boolean append_Project_Name;
    @XmlAttribute(name = "append_mapview_name")
    protected Boolean append_Mapview_Name;

    public boolean isUser_Changeable() {
        // Missing attribute means the title is user-changeable (true), the same as the output
        // name.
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
        this.user_Changeable = value;
    }

    /**
     * Defines whether the project name should be appended to the default prename
     */
    public boolean isAppend_Project_Name() {
        // Both append flags default to false, so by default only the base title is used.
        if (append_Project_Name == null) {
            return false;
        } else {
            return append_Project_Name;
        }
    }

    /**
     * Defines the legal property of {@link #append_Project_Name}
     * @see #isAppend_Project_Name()
     */
    public void setAppend_Project_Name(Boolean value) {
        this.append_Project_Name = value;
    }

    /**
     * Defines whether the mapview name should be appended to the default prename, or the prename manually edited content.
     */
    public boolean isAppend_Mapview_Name() {
        // Independent of the project-name flag; both flags can be true at once.
        if (append_Mapview_Name == null) {
            return false;
        } else {
            return append_Mapview_Name;
        }
    }

    /**
     * Defines the legal property of {@link #append_Mapview_Name}
     * @see #isAppend_Mapview_Name()
     */
    public void setAppend_Mapview_Name(Boolean value) {
        this.append_Mapview_Name = value;
    }

}
