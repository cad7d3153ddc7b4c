/*
 * Binds the ESRI_PRINT_SYN_LEGEND XML element to a configuration object built on
 * Esri_Print_Textelement, adding an optional user_changeable attribute and two constant
 * technical-name strings. isUser_Changeable turns an absent attribute into false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="esri_print_syn_legend")
@XmlRootElement(name = "ESRI_PRINT_SYN_LEGEND")
public class ESRI_PRINT_SYN_LEGEND_Config extends Esri_Print_Textelement implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Fixed key strings held as static constants, so no XML input or setter can alter them.
     */
    @XmlAttribute(name="technical_name_field")
    public final static String TECHNICAL___NAME___FIELD = "syn_legend";
    @XmlAttribute(name="user_changeable")
    protected Boolean user_Changeable;
    @XmlAttribute(name="technical_name_caption")
    public final static String TECHNICAL___NAME___CAPTION = "syn_legend_caption";

    /**
     * @return the user_Changeable
     */
    public boolean isUser_Changeable()
    {
	// Null means the attribute was absent; false is the default, and direct unboxing of null would
	// throw a NullPointerException.
	if (user_Changeable == null) {
	    return false;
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

}
