/*
 * Binds the ESRI_PRINT_TITLE XML element to a configuration object built on
 * Esri_Print_Textelement. It adds three optional boolean attributes next to two constant
 * technical-name strings. Each is-getter maps a missing attribute to a default: user_changeable
 * becomes true, unlike the other text-element classes here where it becomes false, and both append
 * flags become false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="esri_print_title")
@XmlRootElement(name = "ESRI_PRINT_TITLE")
public class ESRI_PRINT_TITLE_Config extends Esri_Print_Textelement implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Static constants, shared by all instances and never set from XML through any setter.
     */
    @XmlAttribute(name="technical_name_caption")
    public final static String TECHNICAL___NAME___CAPTION = "title_caption";
    @XmlAttribute(name="technical_name_field")
    public final static String TECHNICAL___NAME___FIELD = "title_value";
    /**
     * Nullable so that a missing attribute can be told apart from an explicit false; the getter
     * supplies the default.
     */
    @XmlAttribute(name="user_changeable")
    protected Boolean user_Changeable;
    @XmlAttribute(name="append_project_name")
    protected Boolean append_Project_Name;
    @XmlAttribute(name="append_mapview_name")
    protected Boolean append_Mapview_Name;

    /**
     * @return the user_Changeable
     */
    public boolean isUser_Changeable()
    {
	// Defaults to true when absent. Example: a title element with no user_changeable attribute
	// reports true, while an org-name element in the same situation reports false.
	if (user_Changeable == null) {
	    return true;
	} else {
	    return user_Changeable;
	}
    }
    /**
     * @param user_Changeable the user_Changeable to set
     */
    public void setUser_Changeable(Boolean user_Changeable)
    {
	this.user_Changeable = user_Changeable;
    }
    /**
     * @return the append_Project_Name
     */
    public boolean isAppend_Project_Name()
    {
	// Absent means false, so nothing is appended unless the XML asks for it; null also cannot be
	// unboxed directly.
	if (append_Project_Name == null) {
	    return false;
	} else {
	    return append_Project_Name;
	}
    }
    /**
     * @param append_Project_Name the append_Project_Name to set
     */
    public void setAppend_Project_Name(Boolean append_Project_Name)
    {
	this.append_Project_Name = append_Project_Name;
    }
    /**
     * @return the append_Mapview_Name
     */
    public boolean isAppend_Mapview_Name()
    {
	// Same null-to-false rule, applied independently of the project-name flag.
	if (append_Mapview_Name == null) {
	    return false;
	} else {
	    return append_Mapview_Name;
	}
    }
    /**
     * @param append_Mapview_Name the append_Mapview_Name to set
     */
    public void setAppend_Mapview_Name(Boolean append_Mapview_Name)
    {
	this.append_Mapview_Name = append_Mapview_Name;
    }
}
