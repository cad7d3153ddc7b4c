/*
 * Binds an EXT_FILTER XML element to a configuration object. Its one setting, default feature
 * visibility, falls back to false when the attribute is absent, and the row id is passed through
 * as given.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EXT_FILTER")
public class EXT_FILTER_Config extends ProjectConfigParameter implements Serializable
{
    private static final long  serialVersionUID           = 44441L;
    @XmlAttribute(name = "default_feature_visibility")
    protected Boolean          default_Feature_Visibility;
    @XmlAttribute(name = "lic")
    public static final String LIC                        = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long             rowID;
    
    /**
     * Unboxes only after a null check, because returning a null Boolean as a primitive would
     * throw. A missing attribute, or setDefault_Feature_Visibility(null), therefore reads as
     * false.
     */
    public boolean isDefault_Feature_Visibility()
    {
        if (default_Feature_Visibility == null) {
            return false;
        }
        return default_Feature_Visibility;
    }

    public void setDefault_Feature_Visibility(final Boolean default_Feature_Visibility)
    {
        this.default_Feature_Visibility = default_Feature_Visibility;
    }

    public Long getRowID()
    {
        return rowID;
    }

    /**
     * No default applies to the row id, so getRowID returns null when the attribute is missing.
     */
    public void setRowID(final Long rowID)
    {
        this.rowID = rowID;
    }
    
}
