/*
 * Binds the TOOL_K5_LABEL element's two string attributes on top of the fields inherited from
 * Tool_Base_Standard. Both getters return the raw field, with no default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_k5_label")
@XmlRootElement(name = "TOOL_K5_LABEL")
public class TOOL_K5_LABEL_Config extends Tool_Base_Standard implements Serializable {
    private static final long serialVersionUID = 44441L;
    /**
     * required = true marks the attribute as mandatory in a schema generated from this class. The
     * getters themselves do no checking and return whatever the field holds, null included.
     */
    @XmlAttribute(name = "k5serviceurl", required = true)
    protected String k5Serviceurl;
    @XmlAttribute(name = "k5configpath", required = true)
    protected String k5Configpath;

    /**
     * Get the value of k5Serviceurl
     *
     */
    public String getK5Serviceurl() {
        return k5Serviceurl;
    }

    /**
     * Set the value of k5Serviceurl
     *
     */
    public void setK5Serviceurl(String k5Serviceurl) {
        this.k5Serviceurl = k5Serviceurl;
    }

    /**
     * Get the value of k5Configpath
     *
     */
    public String getK5Configpath() {
        return k5Configpath;
    }

    /**
     * Set the value of k5Configpath
     *
     */
    public void setK5Configpath(String k5Configpath) {
        this.k5Configpath = k5Configpath;
    }
}
